/*
 * Opens a non-modal test dialog with a large text area and Clear and Close buttons. Each button's
 * mouse listener is built with this dialog. The constructor sizes the dialog, centres it on the
 * screen and makes it visible, so creating an instance is enough to display it.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class PFKeyTestDlg extends JDialog {
	
	protected InputKbdPane inputkbdpane = null;
	
	protected PrankConfigMain mainfrm = null;
	
	protected Container mainpane = null;
	
	protected JTextArea mainjta = null;
	
	protected JButton btnClear = new JButton("Clear");
	
	protected JButton btnClose = new JButton("Close");

	public PFKeyTestDlg(PrankConfigMain mainfrm) {
		// The false argument makes the dialog non-modal, so the main frame stays usable while it
		// is open.
		super(mainfrm,"PF Keys Definition Test Panel",false);
		
		this.mainfrm = mainfrm;
		
		Container container = getContentPane();
		
		mainjta = new JTextArea();
		Font f = mainjta.getFont();
		f = new Font("Courier",Font.BOLD,15);
		mainjta.setFont(f);
		
		mainjta.setForeground(Color.blue);
		mainjta.setBackground(Color.lightGray);
		// Line wrapping keeps long key output inside the fixed width without horizontal scrolling.
		mainjta.setLineWrap(true);
		mainjta.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		container.add(new JScrollPane(mainjta),BorderLayout.CENTER);
		
		Border rborder = BorderFactory.createRaisedBevelBorder();
		
		Dimension btnd = new Dimension(60,26);
		
		btnClear.addMouseListener(new PFKeyTestDlgClosure(this));
		btnClear.setBorder(rborder);
		btnClear.setPreferredSize(btnd);
		btnClose.addMouseListener(new PFKeyTestDlgClosure2(this));
		btnClose.setBorder(rborder);
		btnClose.setPreferredSize(btnd);

		
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout());
		p1.add(btnClear);
		p1.add(btnClose);
		container.add(p1,BorderLayout.SOUTH);
		
		setSize(420,360);
		
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Rectangle frameSize = getBounds();
        // Centres the dialog by halving the leftover screen space; on a 1920x1080 screen the
        // 420x360 dialog is placed at (750, 360).
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		
		// The dialog shows itself at the end of construction, so callers need not call setVisible.
		setVisible(true);
    }	
}
