/*
 * Builds the panel for choosing an MSR track and viewing its header and terminator text. The
 * constructor takes the shared track buttons from the main frame's g_msrtrack array, points each
 * one back at this panel, and groups the first three so that only one is selected at a time. It
 * then makes the first track the main frame's g_activeTrack. The two read-only text areas are
 * filled from that track's prefix and postfix. The layout puts the track selector on the left and,
 * on the right, the two text areas, each with Edit and Default buttons whose mouse listeners
 * receive this panel. The nested thread moves focus to the keyboard input pane of inkbdfrm after a
 * short delay.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class MSRTrackConfig extends JPanel {
	/**
	 * Number of track buttons that are grouped and laid out; the constructor indexes trackJRB[0]
	 * to trackJRB[2], so g_msrtrack must hold at least this many entries.
	 */
	protected final int TRACK_NO_LIMIT = 3;
	protected final int DEF_SEQ_LIMIT = 32;
	
	protected JButton btnOK = null;
	protected JButton btnCancel = null;
	
	protected JButton btnPreEdit = null;
	protected JButton btnPreDefault = null;
	protected JButton btnPostEdit = null;
	protected JButton btnPostDefault = null;
	
	protected JCheckBox jcbStopChar = null;
	protected JCheckBox jcbLRCchar = null;
	protected JCheckBox jcbShowImm = null;
	
	protected JCheckBox jcbTrkEnable = null;
	
	protected JCheckBox jcbPreEnable = null;
	protected JCheckBox jcbPostEnable = null;
	protected JCheckBox jcbShowUpcodes = null;
	
	protected JPanel mainpane = null;
	protected JPanel funcpane = null;
	
	protected MSRTrackConfig dummyself = null;
	protected PrankConfigMain mainfrm = null;
	
	/**
	 * Holds the same array object as mainfrm.g_msrtrack, so selection and parent changes made
	 * through it are seen by the main frame.
	 */
	private MSRTrack[] trackJRB = null; 
	
	protected JTextArea prefixJTA = null;
	protected JTextArea postfixJTA = null;
	
	private MSRTrack activeTrack = null;
	
	/**
	 * Read only by InputPaneFocusThread, which looks up its inputkbdpane.
	 */
	InputKbdDialog inkbdfrm = null;	
	
	public MSRTrackConfig(PrankConfigMain mainfrm) {
		super();
		
		this.mainfrm = mainfrm;
		
		dummyself = this;
		
		Object ob = null;
		
		Dimension btnd = new Dimension(80,28);
		Dimension butt = new Dimension(80,28);
		
		// Every track in the shared array is reparented here, including any beyond TRACK_NO_LIMIT,
		// even though only the first three are added to the button group and the pane.
		trackJRB = this.mainfrm.g_msrtrack;
		for (int i = 0; i< trackJRB.length; i++)
			trackJRB[i].setParent(this);
		
		Border eborder = BorderFactory.createLoweredBevelBorder();
		Border rborder = BorderFactory.createRaisedBevelBorder();
		
		Border line = null;
		
		ButtonGroup trackbg = new ButtonGroup();
		
		// Putting the tracks in one ButtonGroup makes their selection exclusive: selecting one
		// deselects the others.
		for (int i=0;i<TRACK_NO_LIMIT;i++)
			trackbg.add(trackJRB[i]);
		
		// This must run before the text areas are filled below, because they read the prefix and
		// postfix of g_activeTrack; setSelected(true) also marks it inside the group.
		this.mainfrm.g_activeTrack = trackJRB[0];
		this.mainfrm.g_activeTrack.setSelected(true);
		
		jcbStopChar = new JCheckBox("Stop Characters Check Enabled");
		jcbStopChar.setEnabled(false);
		jcbLRCchar = new JCheckBox("LRC Char Check Enabled");
		jcbLRCchar.setEnabled(false);
		jcbShowImm = new JCheckBox("Show Immeidately");
		jcbShowImm.setEnabled(false);
		jcbTrkEnable = new JCheckBox("Track Enabled");
		jcbTrkEnable.setEnabled(false);
		jcbPreEnable = new JCheckBox("Header Enabled");
		jcbPreEnable.setEnabled(false);
		jcbPostEnable = new JCheckBox("Terminator Enabled");
		jcbPostEnable.setEnabled(false);
		jcbShowUpcodes = new JCheckBox("Show Upcodes");
		jcbShowUpcodes.setEnabled(false);
		
		btnPreEdit = new JButton("Edit");
		btnPreEdit.setBorder(rborder);
		btnPreEdit.setPreferredSize(btnd);
		btnPreEdit.setMaximumSize(btnd);
		btnPreEdit.setMinimumSize(btnd);
		// Each Edit and Default button gets its own listener class, all built with this panel so
		// they can reach its fields, such as the text areas and the active track.
		btnPreEdit.addMouseListener(new MSRTrackConfigClosure(this));
		
		btnPostEdit = new JButton("Edit");
		btnPostEdit.setBorder(rborder);
		btnPostEdit.setPreferredSize(btnd);
		btnPostEdit.setMaximumSize(btnd);
		btnPostEdit.setMinimumSize(btnd);
		btnPostEdit.addMouseListener(new MSRTrackConfigClosure2(this));
		
		btnPreDefault = new JButton("Default");
		btnPreDefault.setBorder(rborder);
		btnPreDefault.setPreferredSize(btnd);
		btnPreDefault.setMaximumSize(btnd);
		btnPreDefault.setMinimumSize(btnd);
		btnPreDefault.addMouseListener(new MSRTrackConfigClosure3(this));

		btnPostDefault = new JButton("Default");
		btnPostDefault.setBorder(rborder);
		btnPostDefault.setPreferredSize(btnd);
		btnPostDefault.setMaximumSize(btnd);
		btnPostDefault.setMinimumSize(btnd);
		btnPostDefault.addMouseListener(new MSRTrackConfigClosure4(this));
		
		//left part of the panel
		Dimension stackbgd = new Dimension(220,120);
		
		JPanel trackpane = new JPanel();
		trackpane.setLayout(new BoxLayout(trackpane,BoxLayout.Y_AXIS));
		trackpane.setPreferredSize(stackbgd);
		trackpane.setMaximumSize(stackbgd);
		trackpane.setMinimumSize(stackbgd);
		line = BorderFactory.createLineBorder(Color.blue,2);
		trackpane.setBorder(BorderFactory.createTitledBorder(line,"Track Selection Panel"));
		for (int i=0;i<TRACK_NO_LIMIT;i++)
			trackpane.add(trackJRB[i]);
		
		JPanel commonpane = new JPanel();
		commonpane.setLayout(new BoxLayout(commonpane,BoxLayout.Y_AXIS));
		commonpane.setPreferredSize(stackbgd);
		commonpane.setMaximumSize(stackbgd);
		commonpane.setMinimumSize(stackbgd);
		commonpane.setBorder(BorderFactory.createTitledBorder("Common Options"));
		jcbStopChar.setAlignmentX(Component.LEFT_ALIGNMENT);		
		jcbLRCchar.setAlignmentX(Component.LEFT_ALIGNMENT);		
		jcbShowImm.setAlignmentX(Component.LEFT_ALIGNMENT);		
		commonpane.add(jcbStopChar);
		commonpane.add(jcbLRCchar);
		commonpane.add(jcbShowImm);
		
		Dimension basicpanedim = new Dimension(400,160);
		
		JPanel optionpane = null;
		
		optionpane = new JPanel();
		optionpane.setLayout(new GridLayout(1,1));
		optionpane.setAlignmentX(Component.CENTER_ALIGNMENT);		
		optionpane.setBorder(BorderFactory.createTitledBorder("Track Option"));
		optionpane.add(jcbTrkEnable);
		
		Font options = null;
		
		prefixJTA = new JTextArea();
		options = new Font("Serif",Font.BOLD | Font.ITALIC,14);
		prefixJTA.setFont(options);
		prefixJTA.setLineWrap(true);
		prefixJTA.setWrapStyleWord(true);
		prefixJTA.setBorder(eborder);
		prefixJTA.setEditable(false);
		prefixJTA.setBackground(Color.lightGray);
		// The text shows the active track's prefix only as it was at construction; the area is not
		// editable, so any change has to come through the Edit or Default handlers.
		prefixJTA.setText(mainfrm.g_activeTrack.getPrefix().getContent());
		
		postfixJTA = new JTextArea();
		options = new Font("Serif",Font.BOLD | Font.ITALIC,14);
		postfixJTA.setFont(options);
		postfixJTA.setLineWrap(true);
		postfixJTA.setWrapStyleWord(true);
		postfixJTA.setBorder(eborder);
		postfixJTA.setEditable(false);
		postfixJTA.setBackground(Color.lightGray);
		postfixJTA.setText(mainfrm.g_activeTrack.getPostfix().getContent());
		
		JPanel lpane = new JPanel();
		lpane.setLayout(new BoxLayout(lpane,BoxLayout.X_AXIS));
		
		JScrollPane pjs = new JScrollPane(prefixJTA);
		lpane.add(pjs);
		
		// The glue above and below centres the Edit and Default pair vertically beside the scroll
		// pane, with a fixed 10-pixel gap between the two buttons.
		Box bd0 = new Box(BoxLayout.Y_AXIS);
		bd0.add(Box.createVerticalGlue());
		bd0.add(btnPreEdit);
		bd0.add(Box.createRigidArea(new Dimension(10,10)));
		bd0.add(btnPreDefault);
		bd0.add(Box.createVerticalGlue());
		lpane.add(bd0);
		
		JPanel rpane = new JPanel();
		rpane.setLayout(new BoxLayout(rpane,BoxLayout.X_AXIS));
		
		JScrollPane pts = new JScrollPane(postfixJTA);
		rpane.add(pts);
		
		Box bd1 = new Box(BoxLayout.Y_AXIS);
		bd1.add(Box.createVerticalGlue());		
		bd1.add(btnPostEdit);
		bd1.add(Box.createRigidArea(new Dimension(10,10)));
		bd1.add(btnPostDefault);
		bd1.add(Box.createVerticalGlue());		
		rpane.add(bd1);
			
		JPanel centerpane = new JPanel();
		centerpane.setLayout(new BoxLayout(centerpane,BoxLayout.Y_AXIS));
		
		line = BorderFactory.createLineBorder(Color.blue,2);
		centerpane.setBorder(BorderFactory.createTitledBorder(line,"Header and Terminator Setup Panel"));
		jcbPreEnable.setAlignmentX(Component.LEFT_ALIGNMENT);
		lpane.setAlignmentX(Component.LEFT_ALIGNMENT);
		jcbPostEnable.setAlignmentX(Component.LEFT_ALIGNMENT);
		rpane.setAlignmentX(Component.LEFT_ALIGNMENT);
		jcbShowUpcodes.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Only the two text-area rows are added to centerpane; the check boxes aligned just above
		// are given an alignment but are not placed in it.
		centerpane.add(lpane);
		centerpane.add(rpane);		

		Dimension hsd = new Dimension(10,10);
		Box spanebox = new Box(BoxLayout.Y_AXIS);
		
		JPanel paneleft = new JPanel();
		paneleft.setLayout(new BoxLayout(paneleft,BoxLayout.Y_AXIS));
		paneleft.add(Box.createVerticalGlue());
		paneleft.add(trackpane);
		paneleft.add(Box.createRigidArea(hsd));		
		paneleft.add(Box.createVerticalGlue());		
		centerpane.setAlignmentX(Component.CENTER_ALIGNMENT);		
		
		JPanel paneright = new JPanel();
		paneright.setLayout(new BoxLayout(paneright,BoxLayout.Y_AXIS));
		paneright.add(Box.createVerticalGlue());
		paneright.add(centerpane);
		paneright.add(Box.createVerticalGlue());
			
		JPanel mainpane = new JPanel();
		mainpane.setLayout(new BoxLayout(mainpane,BoxLayout.X_AXIS));
		line = BorderFactory.createLineBorder(Color.darkGray,2);
		mainpane.setBorder(BorderFactory.createTitledBorder(line,"The MSR Configuration Panel"));
		
		mainpane.add(paneleft);
		mainpane.add(Box.createRigidArea(new Dimension(10,10)));
		mainpane.add(paneright);
		
		funcpane = new JPanel();
		funcpane.setLayout(new FlowLayout());

		// The outer vertical BoxLayout with glue at both ends keeps mainpane and funcpane centred
		// vertically, separated by a 10-pixel rigid area.
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		add(Box.createVerticalGlue());
		add(mainpane);
		add(Box.createRigidArea(new Dimension(10,10)));
		add(funcpane);
		add(Box.createVerticalGlue());

	}
	
	/**
	 * Runs apart from the event thread. The 100 ms sleep gives the input dialog time to appear
	 * before focus is requested, and any exception from the sleep or the lookup is caught and
	 * dropped.
	 */
	static class InputPaneFocusThread extends Thread {
		private final MSRTrackConfig owner;
		
		InputPaneFocusThread(MSRTrackConfig s) {
			owner = s;
		}
		public void run() {
			try {
				sleep(100);
				owner.inkbdfrm.inputkbdpane.requestFocus();
			}
			catch(Exception e) {
			}
		}
	}
	
}
