/*
 * Builds the panel where the user picks the keyboard's language layout. The constructor reads the
 * main frame's logical layout code to preselect the matching radio button and to point the frame's
 * image directory at that layout's key images. Each button's listener passes the frame's physical
 * layout and the button's own layout code to setKeyboardLayout, and a ButtonGroup keeps a single
 * choice selected. The Continue button hands control back to the frame's utility panes and tries
 * to give keyboard focus to the PF key input pane. All shared state lives in fields of the
 * PrankConfigMain passed in.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//! ##################################################################################
class SelKbdLayout extends JPanel 
//! ##################################################################################
{

    // class variables
    protected PrankConfigMain mainfrm=null;

    // The major panes
    protected JPanel mainsubpane    = new JPanel();
    /**
     * funcsubpane holds the Continue button in a FlowLayout row beneath the radio list held in
     * mainsubpane.
     */
    protected JPanel funcsubpane    = new JPanel();
    protected JPanel mainpane       = new JPanel();


    // labels for the layout buttons
    protected final static String BrazilKbdStr = "Brazilian Style Keyboard";
    /**
     * Each label also serves as the action command of its button.
     */
    protected final static String USKbdStr = "American (US) Style Keyboard";
    protected final static String CanadianKbdStr = "Canadian Style Keyboard";
    protected final static String UnknownKbdStr = "Keyboard Style Not Known";

    protected final static String FrenchKbdStr = "French Style Keyboard";
    protected final static String GermanKbdStr = "German Style Keyboard";
    protected final static String ItalianKbdStr = "Italian Style Keyboard";
    protected final static String SpanishKbdStr = "Spanish Style Keyboard";
    protected final static String UKKbdStr = "British (UK) Style Keyboard";

    // The radio buttons for keyboard layout setting
    private JRadioButton BrazilKbd    = null;
    /**
     * One button per selectable layout; all are added to the same ButtonGroup, so selecting one
     * clears the rest.
     */
    private JRadioButton USKbd        = null;
    private JRadioButton UnknownKbd   = null;
    private JRadioButton UKKbd        = null;
    private JRadioButton FrenchKbd    = null;
    private JRadioButton GermanKbd    = null;
    private JRadioButton SpanishKbd   = null;
    private JRadioButton CanadianKbd  = null;

    // edit utilities
    private JButton ContinueBtn       = new JButton("Continue");
    private JButton ExitBtn           = new JButton("Cancel");

    // reference to this panel
    private SelKbdLayout dummyself=null;

    // constructor
    public SelKbdLayout(PrankConfigMain mainfrm_in) 
    //***********************************************************************
    {
        // mainfrm must be non-null, since the constructor reads and writes its fields straight
        // away.
        mainfrm = mainfrm_in;
        // The panel starts with no active PF key set on the frame.
        mainfrm.g_activePFKey = null;

        dummyself = this;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        mainsubpane.setLayout(new BoxLayout(mainsubpane, BoxLayout.Y_AXIS));
        funcsubpane.setLayout(new FlowLayout());

        // Brazilian passes layout code 3, the same code the switch below maps to the Brazil image
        // folder; every button pairs its own code the same way.
        BrazilKbd   = new JRadioButton(BrazilKbdStr);   BrazilKbd.setMnemonic('B');   
        BrazilKbd.setActionCommand(BrazilKbdStr);       
        BrazilKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 3);
            }
        });

        CanadianKbd = new JRadioButton(CanadianKbdStr); CanadianKbd.setMnemonic('C');   
        CanadianKbd.setActionCommand(CanadianKbdStr);            
        CanadianKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 8);
            }
        });

        FrenchKbd   = new JRadioButton(FrenchKbdStr);   FrenchKbd.setMnemonic('F');   
        FrenchKbd.setActionCommand(FrenchKbdStr);       FrenchKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The French listener also prints a trace line to standard output before
                // switching.
                System.out.println(" PrankConstant.FRENCH_LAYOUT");
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 2);
            }
        });

        GermanKbd   = new JRadioButton(GermanKbdStr);   GermanKbd.setMnemonic('G');   
        GermanKbd.setActionCommand(GermanKbdStr);            
        GermanKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 4);
            }
        });

        SpanishKbd  = new JRadioButton(SpanishKbdStr);  SpanishKbd.setMnemonic('S');  
        SpanishKbd.setActionCommand(SpanishKbdStr);            
        SpanishKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 5);
            }
        });

        UKKbd       = new JRadioButton(UKKbdStr);       UKKbd.setMnemonic('U');   
        UKKbd.setActionCommand(UKKbdStr);
        UKKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 7);
            }
        });

        // Unknown uses code 0 and also posts a status message; the switch below has no case 0, so
        // a stored code of 0 preselects no button.
        UnknownKbd  = new JRadioButton(UnknownKbdStr);  UnknownKbd.setMnemonic('D');  
        UnknownKbd.setActionCommand(UnknownKbdStr);
        UnknownKbd.setSelected(false); 
        UnknownKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.printStatusMsg("Unknown Keyboard Style");
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 0);
            }
        });

        USKbd       = new JRadioButton(USKbdStr);       USKbd.setMnemonic('A');       
        USKbd.setActionCommand(USKbdStr);
        USKbd.setSelected(false); 
        USKbd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                mainfrm.setKeyboardLayout(mainfrm.g_phylayout, 1);
            }
        });

        // Select onDefault Keyboard
        USKbd.requestFocus();
        // setSelected fires no ActionEvent, so the preselection here does not call
        // setKeyboardLayout during construction.
        switch(mainfrm.g_loglayout) {
            case 1:          
                USKbd.setSelected(true);
                // Each layout's images sit in their own folder under /BrivoLor/KeyImage/.
                mainfrm.g_imagedir="/BrivoLor/KeyImage/US/";
                break;
            case 8:    
                CanadianKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/Canadian/";
                break;
            case 2:      
                FrenchKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/French/";
                break;
            case 3:      
                BrazilKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/Brazil/";
                break;
            case 4:      
                GermanKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/German/";
                break;
            case 5:     
                SpanishKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/Spanish/";
                break;
            case 7:          
                UKKbd.setSelected(true);
                mainfrm.g_imagedir="/BrivoLor/KeyImage/UK/";
                break;
            // Any other code, such as 0 or 6, leaves every button clear and g_imagedir unchanged.
            default: break;
        }

        // Engage the menu rows
        mainsubpane.add(Box.createRigidArea(new Dimension(10,20)));
        // BoxLayout stacks the buttons top to bottom in the order added, with 20-pixel rigid areas
        // above and below the list.
        mainsubpane.add(BrazilKbd, BorderLayout.CENTER);
        mainsubpane.add(CanadianKbd, BorderLayout.CENTER);
        mainsubpane.add(FrenchKbd, BorderLayout.CENTER);
        mainsubpane.add(GermanKbd, BorderLayout.CENTER);
        mainsubpane.add(SpanishKbd, BorderLayout.CENTER);
        mainsubpane.add(UKKbd, BorderLayout.CENTER);
        mainsubpane.add(USKbd, BorderLayout.CENTER);
        mainsubpane.add(UnknownKbd, BorderLayout.CENTER);
        mainsubpane.add(Box.createRigidArea(new Dimension(10,20)));

        //  Put them in a button group so that they can be toggled to mutual exclusion mode
        ButtonGroup modeGroup = new ButtonGroup();
        // The group accepts the one button preselected above, and from then on only one can be
        // selected at a time.
        modeGroup.add(BrazilKbd);
        modeGroup.add(USKbd);
        modeGroup.add(UKKbd);
        modeGroup.add(CanadianKbd);
        modeGroup.add(FrenchKbd);
        modeGroup.add(GermanKbd);
        modeGroup.add(SpanishKbd);
        modeGroup.add(UnknownKbd);

        // set continue button behaviour
        Dimension dim = new Dimension(100,25);
        // The button keeps a fixed preferred size of 100 by 25 pixels.
        ContinueBtn.setPreferredSize(dim);
        ContinueBtn.setBorder(BorderFactory.createRaisedBevelBorder());
        ContinueBtn.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Bound to mouseClicked rather than an ActionListener, so only a mouse click
                // triggers it, not a keyboard press of the button; the null check skips the focus
                // request when the input pane does not exist.
                mainfrm.updateUtilitySubPanes(0);

                // attempt to grab inputkbdpane's kbdfocus
                if(mainfrm.confPFKeyPane.inputkbdpane!=null) mainfrm.confPFKeyPane.inputkbdpane.requestFocus();

            }
        });
        funcsubpane.add(ContinueBtn);

        JPanel secpane = new JPanel(); 
        secpane.setLayout(new BoxLayout(secpane, BoxLayout.X_AXIS));
        // 50-pixel struts on each side centre the radio list horizontally inside a titled border.
        secpane.add(Box.createRigidArea(new Dimension(50,30)));
        secpane.add(mainsubpane);
        secpane.add(Box.createRigidArea(new Dimension(50,30)));
        secpane.setBorder(BorderFactory.createTitledBorder("Keyboard Layout (Language) Selection Panel"));

        // the utility subpane pane add to the utility pane
        add(Box.createVerticalGlue());
        add(Box.createHorizontalGlue());
        add(secpane);
        add(Box.createRigidArea(new Dimension(10,20)));
        add(funcsubpane);
        // Glue above and below the content splits any spare height, keeping the content vertically
        // centred.
        add(Box.createVerticalGlue());
        add(Box.createHorizontalGlue());
    }


}
