/*
 * Runs one keyboard communication job on a worker thread: a query, a profile upload, a profile
 * download or a firmware update. A non-modal progress dialog stays up while the job talks to a
 * PrankSystem. A public starter method stores the job code and its data in static fields, marks
 * the shared status BUSY and starts a thread on run. run checks the driver marker on Windows, asks
 * the user to confirm, queries the device with retries and then runs the chosen phase. With an
 * owning PrankConfigMain, results go to that window; without one they go to standard output or a
 * profile file. The job state is static, so all instances share one status and one pending
 * operation.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class PrankProgressDialog extends javax.swing.JDialog implements Runnable {
    private javax.swing.JLabel title;
    private javax.swing.JProgressBar jpb;

    private PrankSystem system;
    /**
     * A null main, as from the two-argument constructor, makes run print its results and write
     * uploaded profiles to a file instead of updating a window.
     */
    private PrankConfigMain main = null;
    /**
     * Equals Integer.MIN_VALUE, a sentinel that no job code or status uses; operation holds it
     * when no job is pending, and run then closes at once.
     */
    private static final int UnDef = 0x80000000;

    /** Creates a new progress dialog */
    public PrankProgressDialog(PrankConfigMain pcm, PrankSystem sys, String t) {
        // Non-modal, so the owner window is not blocked while the worker thread drives the
        // progress bar.
        super(pcm, "IBM Compact ANPOS Keyboard Progress Dialog", false);
		system = sys;
        main = pcm;
        // titleMsg is static, so the text given to the most recently built dialog is the text
        // initComponents shows.
        titleMsg = t;
    }

    public PrankProgressDialog(PrankSystem sys, String t) {
        // A null owner puts run into its console mode.
        this(null, sys, t);
    }

    /** Builds the title label and progress bar and centres the dialog on screen. */
    private void initComponents() {
        title = new javax.swing.JLabel();
        jpb = new javax.swing.JProgressBar();
        jpb.setPreferredSize(new java.awt.Dimension(180, 20));
        javax.swing.JPanel jp = new javax.swing.JPanel();
        jp.setLayout(new javax.swing.BoxLayout (jp, javax.swing.BoxLayout.Y_AXIS));
        jp.add (javax.swing.Box.createVerticalGlue ());
        jp.add (javax.swing.Box.createRigidArea (new java.awt.Dimension(5, 5)));
        jp.add (jpb);
        jp.add (javax.swing.Box.createVerticalGlue ());

        // This position is provisional. The centring below reads the 360x200 bounds, so on a
        // 1920x1080 screen the dialog ends at x=(1920-360)/2=780 and y=(1080-200)/2=440.
        setLocation(300,200);
        setSize(360,200);

        title.setText(titleMsg);
        title.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        getContentPane().add(title,BorderLayout.NORTH);
        getContentPane().add(jp,BorderLayout.CENTER);

        jpb.setMinimum(0);
        jpb.setMaximum(100);
        jpb.setStringPainted(true);

        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Rectangle dialogBounds = this.getBounds();
        this.setLocation((screenSize.width - dialogBounds.width)/2,(screenSize.height - dialogBounds.height)/2);
    }


    /** Closes the dialog */
    public void closeDialog(java.awt.event.WindowEvent evt) {
        // The event argument is never read, so callers pass null.
        setVisible(false);
        dispose();
    }


    /**
     * Read by run to pick its branch. A starter method sets it just before starting the thread,
     * and it is reset to UnDef only in the common tail at the end of run.
     */
    private static int operation = UnDef;
    /**
     * volatile because run writes it on the worker thread while getStatus and the starter methods
     * read it on other threads.
     */
    private static volatile int status = UnDef;
    private Thread thread = null;

    /**
     * Job codes stored in operation; each selects one branch of run.
     */
    private static final int QUERY = 1;
    private static final int UPLOAD = 2;
    private static final int DOWNLOAD = 3;
    private static final int CODEUPDATE = 4;

    /**
     * Layout codes found in the low nibble of a positive queryDevice result. PRANK_LAYOUT_UNKNOWN
     * counts as unusable in the query job and in the final re-hook check.
     */
    private static final int PRANK_LAYOUT_US = 1;
    private static final int PRANK_LAYOUT_EURO = 2;
    private static final int PRANK_LAYOUT_BRAZIL = 3;
    private static final int PRANK_LAYOUT_JAPEN = 4;
    private static final int PRANK_LAYOUT_UNKNOWN = 5;

    /**
     * The firmware phase divides the code length by this to get its seconds estimate; for example,
     * 44000 bytes gives 44000/220 = 200 seconds.
     */
    private static final int   TRANSSPEED = 220;

    public static final int BUSY = 1;
    public static final int DONE = 2;
    private static final int FAIL = -1;

    /**
     * Negative queryDevice results that get their own messages; any result at or below zero fails
     * the query phase of the upload, download and update jobs.
     */
    private static final int PRANK_NOT_FOUND        = -3;
    private static final int PRANK_COMMUNICATION_ERROR  = -2;

    /**
     * Pending job data, static like operation. ProFileName is set only by upload(String) and stays
     * for later windowless uploads, while DownloadBuffer and UpdateCode are cleared once their
     * retry loop ends.
     */
    private static String ProFileName = null;
    private static String titleMsg = null;
    private static byte[] DownloadBuffer = null;
    private static byte[] UpdateCode = null;

    /**
     * title and jpb are created only when run calls initComponents, so these setters act only
     * after the worker has shown the dialog; a null argument leaves the text unchanged.
     */
    public void setTitle(String title) {
        if (title != null) this.title.setText(title);
    }

    public void setStatus(String title) {
        if (title != null) jpb.setString(title);
    }

    public void setProgress(int percent) {
        // The value uses the 0 to 100 range set in initComponents.
        jpb.setValue( percent);
        System.out.print("repaint!!");
    }

    /**
     * Each path past the driver check closes the dialog and sets status to DONE, except the path
     * that exits the JVM; the early return for UnDef leaves status unchanged.
     */
    public void run() {
        String s = "";
        if (operation == UnDef) {
            closeDialog(null);
            return;
        }
		// Ensure the driver is installed. 
		File check = new File("TvicHw32");
		String Oper = System.getProperty("os.name");

		if (Oper.startsWith("Windows") && !check.exists()) {
			int pick = JOptionPane.showConfirmDialog(null, "Diver not Installed.\n\nSystem will install the driver now. Please close other applications and\nSelect Yes, to Restart now or\nSelect No, to Close the utility and Restart later.", "Driver not installed" , JOptionPane.YES_NO_OPTION);

			FileOutputStream  fileOutput = null;
			Runtime runtime = null;
			String command = null,flag2 = null;

			// The install flag depends only on the answer: Yes gives 129, and any other result,
			// including closing the prompt, gives 128.
			if (pick == JOptionPane.YES_OPTION) 
			{
				flag2 = new String("129");
			}
		    else
			{
				flag2 = new String("128");
			}
			// Windows 2000, XP and NT use the setupapi entry with Setup_nt.INF; every other
			// Windows name uses the setupx entry with Setup_9x.INF.
			if (Oper.startsWith("Windows 2000") || Oper.startsWith("Windows XP") || 
					Oper.startsWith("Windows NT")) {
				command = new String("rundll32.exe setupapi,InstallHinfSection "+
						"DefaultInstall " + flag2 + " Kernel\\Setup_nt.INF");
			}
			else {
				command = new String("rundll.exe setupx.dll,InstallHinfSection " +
				  					 "DefaultInstall " + flag2 + " Kernel\\Setup_9x.INF");
			}

			try {
				// The marker is written before the command runs, so an install interrupted by the
				// process ending still counts as attempted. Any exception here, including a
				// non-zero exit code from the command, reaches the catch.
				fileOutput = new FileOutputStream(check);
				fileOutput.write(0x01);
				fileOutput.flush();
				fileOutput.close();
			    runtime = Runtime.getRuntime();
				if (runtime.exec(command).waitFor() != 0)
					throw new Exception(command);
				Thread.sleep(1000);
				// File.delete removes only an empty directory, so the Kernel files are deleted
				// before the folder itself.
				File fileDir = new File("Kernel");
				File[] files = fileDir.listFiles();
				for (int i = 0; i < files.length; i++)
					files[i].delete();
				fileDir.delete();
			}
		    catch (Exception e)
			{
				// not installed: ask again at the next start
				check.delete();
				JOptionPane.showMessageDialog(null, "Driver install failed: " + e.getMessage(), "Driver not installed", JOptionPane.ERROR_MESSAGE);
			}
 	
			// No exits the JVM after the warning. Yes or a closed prompt marks the job DONE and
			// returns without contacting the keyboard, so the requested job is not carried out on
			// this run.
			if (pick == JOptionPane.NO_OPTION) {
                delay(1500);
				s = new String("A system Restart is required for the utility to work correctly.");
				JOptionPane.showMessageDialog(null, s, "Information", JOptionPane.WARNING_MESSAGE );
				System.exit(0);
			}
			else {
				status = DONE;
				closeDialog(null);
				return;
			}
		}

        delay(2000);
        // OK_CANCEL_OPTION returns OK_OPTION, which has the same value, 0, as YES_OPTION; Cancel
        // or closing the prompt ends the job as DONE.
        int value = JOptionPane.showConfirmDialog(main, "Start Keyboard Communications.\nPlease do not use the Keyboard or Pointer \nafter Communications Starts", "Query/Download/Upload", JOptionPane.OK_CANCEL_OPTION);
        if (value != JOptionPane.YES_OPTION) {
            status = DONE;
            closeDialog(null);
            return;
        }
        delay(600);

        // The progress window is built and shown here, on the worker thread, only after the user
        // agrees to start.
        initComponents();
        this.setVisible(true);
        delay(250);

        // The mouse stays disabled and the keyboard unhooked during the exchange. Later exit paths
        // call enableMouse, and call HookKeyboard on failure or when the final layout is usable.
        system.disableMouse();
        system.unHookKeyboard();

        // The saved count drives this method's own retry loops while the system is set to 1. Every
        // exit path after this point restores the count with setRetry(retry).
        int retry = system.getRetry();
		int k;
        system.setRetry(1);
	
        // pKbdLayout keeps the last query result and decides the final re-hook; MSR and version
        // are filled only by the query job.
        int pKbdLayout=0;
        boolean MSR = false;
        byte[] version = null;

        if (operation == QUERY) {
            title.setText("Query Phase");
            for( k = 0; k < retry; k++) {
                jpb.setString("Query IBM Compact ANPOS Keyboard Layout.." + (k + 1));
                jpb.setValue(20);
			    pKbdLayout = system.queryDevice();
                // A result of 0x12 sets MSR and leaves layout 2 (EURO). A raw 5 is not masked and
                // stays unknown, and negative error codes reach the message chain unchanged.
                if (pKbdLayout > 0 && pKbdLayout != PRANK_LAYOUT_UNKNOWN) {
                    // Upper nibble flags the MSR function, lower nibble holds the layout.
                    if ((pKbdLayout & 0xf0) > 0) {
                        MSR = true;
                    }
                    pKbdLayout &= 0x000f;
                } else {
                    jpb.setValue(10);
                }
                if (pKbdLayout == PRANK_LAYOUT_US) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_EURO) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(EURO Layout)\n"+
                                   "French,German,Spanish,Canadian French,UK\n"+
							 "Please set the correct language for your keyboard");
                } else if (pKbdLayout == PRANK_LAYOUT_BRAZIL) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(BRAZIL Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_JAPEN) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(JAPEN Layout)");
                } else if (pKbdLayout == PRANK_NOT_FOUND) {
                    s = new String("IBM Compact ANPOS Keyboard not Found");
                } else if (pKbdLayout == PRANK_COMMUNICATION_ERROR) {
                    s = new String("IBM Compact ANPOS Keyboard communications error , driver install error !");
                } else {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(Unknown Layout)");
                }
			
				// The nine version bytes are shown as three dotted triples, each byte printed by
				// Byte.toString as a signed decimal.
				version = system.version();
				if (version != null && version.length == 9) {
					s = new String(s + "\nResident Firmware v" +
						Byte.toString(version[0]) + "." + Byte.toString(version[1]) + "." + Byte.toString(version[2]) +
						"  Application Firmware v" +
						Byte.toString(version[3]) + "." + Byte.toString(version[4]) + "." + Byte.toString(version[5]) +
						" RWConfig v" +
						Byte.toString(version[6]) + "." + Byte.toString(version[7]) + "." + Byte.toString(version[8]));
				}

				// An attempt counts only with a known layout and a nine-byte version; otherwise
				// the loop retries, and after the last attempt s and pKbdLayout hold that
				// attempt's result.
				if (pKbdLayout <= 0 ||
                        pKbdLayout == PRANK_LAYOUT_UNKNOWN ||
						version == null || version.length != 9) continue;

				byte[] id = system.deviceid();
				// Masking with 0xff prints each ID byte unsigned, so a byte of -1 shows as ff.
				if (id != null && id.length == 2) {
					s += new String("\n" + "Keyboard Device ID : " + "0x" +
						Integer.toHexString(id[0] & 0x000000ff) + " " + "0x" +
						Integer.toHexString(id[1] & 0x000000ff));
				}
				jpb.setString("IBM Compact ANPOS Keyboard Found");
				jpb.setValue(90);
                delay(600);
				break;
            }
            // The window receives the last query's layout even when it is an error code; the MSR
            // flag is passed on only for a positive layout.
            if(main != null) {
                main.setKeyboardLayout(pKbdLayout);
                if (pKbdLayout > 0) main.setMSRFunction(MSR);
            } else {
                System.out.println(s);
            }
        } else if (operation == UPLOAD) {
            title.setText("Query Phase");
			
            for( k = 0; k < retry; k++) {
                jpb.setString("Query IBM Compact ANPOS Keyboard Layout.." + (k + 1));
                jpb.setValue(10);
			    pKbdLayout = system.queryDevice();
                // Only the low nibble is kept and no MSR flag is read. The break below accepts any
                // positive masked value, including 5, whereas 0x10 masks to 0 and is retried.
                if (pKbdLayout > 0) pKbdLayout &= 0x000f;
                jpb.setValue(90);
                if (pKbdLayout == PRANK_LAYOUT_US) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_EURO) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(EURO Layout)\n"+
                                   "French,German,Spanish,Canadian French,UK");

                } else if (pKbdLayout == PRANK_LAYOUT_BRAZIL) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(BRAZIL Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_JAPEN) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(JAPEN Layout)");
                } else if (pKbdLayout == PRANK_NOT_FOUND) {
                    s = new String("IBM Compact ANPOS Keyboard not Found");
                } else if (pKbdLayout == PRANK_COMMUNICATION_ERROR) {
                    s = new String("IBM Compact ANPOS Keyboard shank hand error , driver install error !");
                } else {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(Unknown Layout)");
                }

                jpb.setString(s);
                delay(600);

                if (pKbdLayout > 0) {
                    break;
                }

            }
			
            // With no positive layout after all attempts, the job restores retry and input,
            // reports the failure and ends as DONE.
            if (pKbdLayout <= 0) {
                closeDialog(null);
                system.setRetry(retry);
                system.enableMouse();
                JOptionPane.showMessageDialog(null,"Upload Failed, Query IBM Compact ANPOS Keyboard Error !");
				system.HookKeyboard();
                status = DONE;
                closeDialog(null);
                return;
            }
            jpb.setValue(10);
            jpb.setString("Reset...");
			
            delay(250);
            byte[] EEprom = null;

            for(k = 0; k < retry; k++) {
                jpb.setValue(20);
                title.setText("Upload Phase");
                jpb.setString("IBM Compact ANPOS Keyboard upload Profile to Host..." + (k + 1));
                delay(250);

                // An empty array marks a failed read and triggers another attempt; a non-empty one
                // ends the loop at 100 percent.
                EEprom = system.uploadProfile();
                if ( EEprom.length != 0) {
                    jpb.setValue(100);
                    jpb.setString("upload Complete");
                    break;
                } else {
                    jpb.setValue(10);
                    jpb.setString("Retry ....");
                }
            }

            // When every attempt returned empty data, the job ends here with a message after retry
            // and input are restored.
            if (EEprom.length == 0) {
                closeDialog(null);
                system.setRetry(retry);
                system.enableMouse();
                JOptionPane.showMessageDialog(null,"Upload Failed, Please Try Again !");
                system.HookKeyboard();
                status = DONE;
                return;
            }

            // With a window, setProfile receives the bytes and its boolean picks the success or
            // format-error message. Without a window, the bytes are written to ProFileName or,
            // when none was given, to PRANK.PROFILE.
            if (main != null) {
                system.enableMouse();
				
                if (main.setProfile(EEprom)) {				  
                    s = new String("Upload Complete !!");
                } else {
                    s = new String("Configuration data is not in the correct format ");
                }
            } else {
			  String Pro = null;
			  FileOutputStream  resultFile = null;
              if ( ProFileName != null ) {
			             Pro = new String(ProFileName);
			  }
			  else {
				Pro = new String("PRANK.PROFILE");
			  }				
	  	      // A write failure is only printed, and s still holds the layout text from the query
	  	      // loop, which the common tail then prints.
	  	      try {
				resultFile = new FileOutputStream(Pro);
				resultFile.write(EEprom);
				resultFile.flush();
				resultFile.close();
			  }
	  	      catch (Exception e) {
				e.printStackTrace();
			  }	
			}
		} else if (operation == DOWNLOAD) {
            title.setText("Query Phase");
            for( k = 0; k < retry; k++) {
                jpb.setString("Query IBM Compact ANPOS Keyboard Layout.." + (k + 1));
                jpb.setValue(10);
			    pKbdLayout = system.queryDevice();
                if (pKbdLayout > 0) pKbdLayout &= 0x000f;
                jpb.setValue(90);
                if (pKbdLayout == PRANK_LAYOUT_US) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_EURO) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(EURO Layout)\n"+
                                   "French,German,Spanish,Canadian French,UK");
                } else if (pKbdLayout == PRANK_LAYOUT_BRAZIL) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(BRAZIL Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_JAPEN) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(JAPEN Layout)");
                } else if (pKbdLayout == PRANK_NOT_FOUND) {
                    s = new String("IBM Compact ANPOS Keyboard not Found");
                } else if (pKbdLayout == PRANK_COMMUNICATION_ERROR) {
                    s = new String("IBM Compact ANPOS Keyboard shank hand error , driver install error !");
                } else {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(Unknown Layout)");
                }

                jpb.setString(s);
                delay(600);
                if (pKbdLayout > 0) {
                    break;
                }

            }
            if (pKbdLayout <= 0) {
                closeDialog(null);
                system.setRetry(retry);
                delay(500);
                system.enableMouse();
                JOptionPane.showMessageDialog(null,"Download Failed, Query IBM Compact ANPOS Keyboard Error !");
                system.HookKeyboard();
                status = DONE;
                closeDialog(null);
                return;
            }
            jpb.setValue(10);
            jpb.setString("Reset...");
            title.setText("Download Phase");
            delay(600);
            for( k = 0; k < retry; k++) {
                jpb.setValue(20);
				jpb.setString( "Download current Profile into IBM Compact ANPOS Keyboard " );
                // A new ProgressDisplayThread, given the same bar, is started on each attempt
                // before downloadProfile runs on this thread.
                new ProgressDisplayThread(main,system,jpb).start();
                // Any non-negative return counts as success; if every attempt fails, s ends as the
                // failure text.
                if (system.downloadProfile(DownloadBuffer) >= 0) {
                    jpb.setValue(100);
                    jpb.setString("Download Complete");
                    s = new String("Download Complete !!");
                    break;
                } else {
                    jpb.setValue(10);
                    jpb.setString("Retry ...." + (k + 1));
                    s = new String("Download Failed !!");
                }
            }
            // Cleared whether or not the download succeeded, so a repeat needs a new download
            // call.
            DownloadBuffer = null;
        } else if (operation == CODEUPDATE) {
            title.setText("Query Phase");
            for( k = 0; k < retry; k++) {
                jpb.setString("Query IBM Compact ANPOS Keyboard Layout.." + (k + 1));
                jpb.setValue(10);
			    pKbdLayout = system.queryDevice();
                if (pKbdLayout > 0) pKbdLayout &= 0x000f;
                jpb.setValue(90);
                if (pKbdLayout == PRANK_LAYOUT_US) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_EURO) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(EURO Layout)\n"+
                                   "French,German,Spanish,Canadian French,UK");
                } else if (pKbdLayout == PRANK_LAYOUT_BRAZIL) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(BRAZIL Layout)");
                } else if (pKbdLayout == PRANK_LAYOUT_JAPEN) {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(JAPEN Layout)");
                } else if (pKbdLayout == PRANK_NOT_FOUND) {
                    s = new String("IBM Compact ANPOS Keyboard not Found");
                } else if (pKbdLayout == PRANK_COMMUNICATION_ERROR) {
                    s = new String("IBM Compact ANPOS Keyboard shank hand error , driver install error !");
                } else {
                    s = new String("IBM Compact ANPOS Keyboard Layout:(Unknown Layout)");
                }

                jpb.setString(s);
                delay(600);
                if (pKbdLayout > 0) {
                    break;
                }

            }
            if (pKbdLayout <= 0) {
                closeDialog(null);
                system.setRetry(retry);
                delay(500);
                system.enableMouse();
                JOptionPane.showMessageDialog(null,"CodeUpdate Failed, Query IBM Compact ANPOS Keyboard Error !");
                system.HookKeyboard();
                status = DONE;
                closeDialog(null);
                return;
            }
            jpb.setValue(10);
            jpb.setString("Reset...");
			// The estimate uses integer division, so 300 bytes shows 1 second and anything under
			// 220 bytes shows 0; UpdateCode must be non-null here.
			title.setText("CodeUpdate Phase"+" , estimate : "+ (UpdateCode.length /TRANSSPEED ) +" seconds");
            delay(600);
            for( k = 0; k < retry; k++) {
                jpb.setValue(20);
				jpb.setString( "Update Firmware of IBM Compact ANPOS Keyboard " );
				new ProgressDisplayThread(main,system,jpb).start();
                // Any non-negative return counts as success; each attempt passes the whole array
                // and its length.
                if (system.codeUpdateFirmware(UpdateCode, UpdateCode.length) >=0 ) {
                    jpb.setValue(100);
                    jpb.setString("Update Complete");
                    s = new String("Update Complete !!");
                    break;
                } else {
                    jpb.setValue(10);
                    jpb.setString("Retry ...." + (k + 1));
                    s = new String("codeUpdate Failed !!");
                }
            }
            UpdateCode = null;
        }

        // This tail is shared by every job that passed its query phase: it restores retry, marks
        // the job DONE and clears operation so that a later starter call can run.
        closeDialog(null);
		system.setRetry(retry);
        status = DONE;
		operation  = UnDef;
				
        delay(500);
        system.enableMouse();			
        if (main != null) {
            main.validate();
            main.repaint();
        }
        // The final message appears in a dialog over main when there is one, and otherwise on
        // standard output.
        if (main != null) {
            JOptionPane.showMessageDialog(main, s);
        } else {
            System.out.println(s);
        }

        // The keyboard is re-hooked only when the last layout is usable; with an error code or an
        // unknown layout it stays unhooked after the run.
        if (pKbdLayout <= 0 ||
                pKbdLayout == PRANK_LAYOUT_UNKNOWN) return;
        system.HookKeyboard();
    }

	public void query() {
		// Each starter refuses a second job while status is BUSY by closing this dialog. Otherwise
		// it stores the job code and data, sets BUSY and only then starts the thread, so run sees
		// them.
		if (status == BUSY) {
			closeDialog(null);
			return;
		}
		operation = QUERY;
		thread = new Thread( this );
		status = BUSY;
		thread.start(); 
    }

	public void upload() {
        if (status == BUSY) {
			closeDialog(null);
			return;
		}
		operation = UPLOAD;
		thread = new Thread( this );
		status = BUSY;
		thread.start(); 
	}

	public void upload(String Profile) {
        if (status == BUSY) {
			closeDialog(null);
			return;
		}
		operation = UPLOAD;
        // The name stays in the static field for later windowless uploads, including those started
        // by upload().
        ProFileName = new String(Profile);
		thread = new Thread( this );
		status = BUSY;
		thread.start(); 
	}

	public void download(byte[] prg) {
		if (status == BUSY) {
			closeDialog(null);
			return;
		}
		operation = DOWNLOAD;
        // The buffer is stored by reference and sent unchanged by the download phase.
        DownloadBuffer = prg;
		thread = new Thread( this );
		status = BUSY;
		thread.start(); 
	}

	public void codeUpdateFirmware(byte[] code) {
        if (status == BUSY) {
			closeDialog(null);
			return;
		}
		operation = CODEUPDATE;
        UpdateCode = code;
		thread = new Thread( this );
		status = BUSY;
		thread.start(); 
    }

	/**
	 * Returns BUSY while a job runs and DONE once run finishes or the user backs out; before any
	 * job it returns UnDef.
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * Interrupts and other exceptions are swallowed, so an interrupt only cuts the current pause
	 * short.
	 */
	private void delay(int m) {
		try {
			Thread.sleep(m);
		} catch(Exception e) {  }
	}
}
