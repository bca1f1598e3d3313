/*
 * A Swing panel for picking a key-to-key delay from 0 to 255 ms with a slider and committing it to
 * the master frame's g_delaytime. The constructor seeds the slider from g_delaytime. Each slider
 * change copies the value into delaytime and the read-only text field, and enables Apply. Clicking
 * Apply range-checks the field text, writes delaytime back to the master, posts a status message
 * and disables Apply again until the slider moves.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 ** change local key-to-key delay time for upload program
 **/
public class UploadKeyDelay extends JPanel {
    protected JButton btnApply = null;
    protected Dimension btndim = null;
    protected JPanel mainsubpane = null;    // hold state information
    protected JPanel funcsubpane = null;    // store function buttons
    /**
     * Lets the anonymous mouse listener pass this panel as the dialog parent, since a plain this
     * inside that listener would refer to the adapter.
     */
    protected UploadKeyDelay dummyself = null;
    protected PrankConfigMain mainfrm = null;
    protected String dtprefix = null;
    protected String dtunit = null;
    protected JLabel dtlabel = new JLabel();
    /**
     * dtinit holds the last applied value, while delaytime holds the slider's current, not yet
     * applied value.
     */
    protected int dtinit = 0;
    protected int delaytime = 0;
    protected JTextField jtf_delaytime = null;

    public UploadKeyDelay(PrankConfigMain master) {
        mainfrm = master;
        dtprefix = "Key to key delay is set to: ";
        dtunit = " ms (millisecond)";
        // JSlider's constructor throws IllegalArgumentException if this value lies outside 0..255,
        // so g_delaytime must already be in that range.
        dtinit = mainfrm.g_delaytime;   // init value
        delaytime = dtinit;
        dummyself = this;
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // slider and label
        final JSlider sldDT = new JSlider(JSlider.HORIZONTAL,
                0, 255, dtinit);
        sldDT.addChangeListener(new DelayTimeSliderListener());
        // With a 0..255 range, major ticks and labels fall at 0, 64, 128 and 192, since 256
        // exceeds the maximum.
        sldDT.setMajorTickSpacing(64);
        sldDT.setMinorTickSpacing(16);
        sldDT.setPaintTicks(true);
        sldDT.setPaintLabels(true);
        Dimension sldDim = new Dimension(360, 80);
        sldDT.setPreferredSize(sldDim);
        sldDT.setMaximumSize(sldDim);
        sldDT.setMinimumSize(sldDim);
        TitledBorder sldTitle = BorderFactory.createTitledBorder
                (BorderFactory.createLineBorder(Color.blue,0),
                "Output Rate for PF Keys data  (and MSR if available)");
        sldDT.setBorder(sldTitle);

        // slider holder
        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
        tmpPanel.add(new JLabel("Fast"));
        tmpPanel.add(sldDT);
        tmpPanel.add(new JLabel("Slow"));

        mainsubpane = new JPanel();
        mainsubpane.setLayout(new BoxLayout(mainsubpane, BoxLayout.Y_AXIS));
        mainsubpane.add(Box.createRigidArea(new Dimension(10,50)));
        mainsubpane.add(tmpPanel);

        // delay time indicate box
        JPanel delayTimePanel = new JPanel();
        delayTimePanel.setLayout(new FlowLayout());
        dtlabel = new JLabel();
        delayTimePanel.add(new JLabel(dtprefix));
        jtf_delaytime = new JTextField(4);
        jtf_delaytime.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // Not editable, so the text changes only through the slider listener or the clamping in
        // the Apply handler.
        jtf_delaytime.setEditable(false);
        jtf_delaytime.setHorizontalAlignment(JTextField.RIGHT);
        delayTimePanel.add(jtf_delaytime);
        delayTimePanel.add(new JLabel(dtunit));
        // The value is padded with spaces, and the Apply handler trims them before parsing.
        jtf_delaytime.setText(" " + delaytime + " ");

        btndim = new Dimension(80, 30);
        Border btnBorder = BorderFactory.createRaisedBevelBorder();

        btnApply = new JButton("Apply");
        // Stays disabled until the slider is moved for the first time.
        btnApply.setEnabled(false);
        btnApply.setPreferredSize(btndim);
        btnApply.setMaximumSize(btndim);
        btnApply.setMinimumSize(btndim);
        btnApply.setBorder(btnBorder);
        btnApply.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                String tmp = jtf_delaytime.getText().trim();
                try {
                    int tv = Integer.parseInt(tmp);
                    // Clamps the parsed value into range: "300" becomes 255 and "-5" becomes 0,
                    // and the clamped number is written back into the field.
                    if(tv > 255) {
                        tv = 255;
                        jtf_delaytime.setText(String.valueOf(tv));
                        mainfrm.printStatusMsg("Acceptable delay time range is between 0 and 255");
                    }
                    if(tv < 0) {
                        tv = 0;
                        jtf_delaytime.setText(String.valueOf(tv));
                        mainfrm.printStatusMsg("Acceptable delay time range is between 0 and 255");
                    }
                } catch (NumberFormatException ex) {
                    // dummyself centres the dialog on this panel, which the anonymous class cannot
                    // refer to as this.
                    JOptionPane.showMessageDialog(dummyself, "Input delay time is not legal number");
                }
                // The committed value is delaytime, which the slider listener last set, and not
                // the parsed tv.
                dtinit = delaytime;
                mainfrm.g_delaytime = dtinit;
                mainfrm.printStatusMsg("Delay time Apply");
                // Disabled again, so Apply stays off until the next slider change.
                btnApply.setEnabled(false);
            }
        });

        funcsubpane = new JPanel();
        funcsubpane.setLayout(new BoxLayout(funcsubpane, BoxLayout.X_AXIS));
        funcsubpane.add(btnApply);

        final JPanel mainpane = new JPanel();
        mainpane.setLayout(new BoxLayout(mainpane, BoxLayout.Y_AXIS));
        mainpane.setBorder(BorderFactory.createTitledBorder("Upload Delay Setup Panel "));
        mainpane.add(mainsubpane);
        mainpane.add(Box.createRigidArea(new Dimension(10,10)));
        mainpane.add(delayTimePanel);
        mainpane.add(funcsubpane);
        mainpane.add(Box.createVerticalGlue());

        // Horizontal glue on both sides centres mainpane across the panel's width.
        Box lrborder = new Box(BoxLayout.X_AXIS);
        lrborder.add(Box.createHorizontalGlue());
        lrborder.add(mainpane);
        lrborder.add(Box.createHorizontalGlue());

        // Resets the same vertical BoxLayout set at the top, so this panel is laid out by it
        // either way.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Vertical glue above and below centres the whole group vertically.
        add(Box.createVerticalGlue());
        add(lrborder);
        add(Box.createVerticalGlue());
    }

    /**
     * A non-static inner class, so it can update the outer panel's delaytime, text field and Apply
     * button directly.
     */
    class DelayTimeSliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            JSlider src = (JSlider)e.getSource();
            delaytime = src.getValue();
            jtf_delaytime.setText(" " + delaytime + " ");
            // Apply is enabled on every change, even when the slider returns to the value already
            // applied.
            btnApply.setEnabled(true);
            if(delaytime == 0) {
            }
        }
    }
}
