/*
 * Polls the native progress counter of a PrankSystem every half second and maps it onto a
 * JProgressBar. The bar moves from its current value up to 90 while the counter runs from 0 to
 * 100.
 */
package BrivoLor;

import javax.swing.JProgressBar;

/**
    - this class checks and displays the progress bar for utility thread
*/
//! ##################################################################################
class ProgressDisplayThread extends Thread
{
    PrankConfigMain     main;
    PrankSystem         system;
    JProgressBar    jpb;


    // Constructor of ProgressDisplayThread
    public ProgressDisplayThread(PrankConfigMain pmanager, PrankSystem psystem, JProgressBar progress)
    // ----------------------------------------------------------------------------------
    {
        main = pmanager;
        system = psystem;
        jpb = progress;
    }


    public void run()
    // ----------------------------------------------------------------------------------
    {

        int progress;
        int base; 
        int step;
        base = jpb.getValue();
        // For example, a bar at 20 gives a step of 70, so a native progress of 50 shows 20 + 35 =
        // 55.
        step = 90 - base;

        // The loop exits only once the native counter reports 98 or more.
        do    
        {
            progress = system.getProgress();
            jpb.setValue( (int)(base + step*(progress/100.0f)) );
            
            // give other thread a chance to run
            try { Thread.sleep(500); } catch (Exception e) {} 

        } while(progress < 98);

    }

}
