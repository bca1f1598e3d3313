package BrivoLor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * define each track
 * */

class MSRTrack extends JRadioButton
{
	// prefix,postfix content
	protected ProgObjCls trackPrefix = null;

	protected ProgObjCls trackPostfix = null;

	// main window of the program
	protected PrankConfigMain mainfrm = null;

	// parent used to set JTextArea's content
	protected MSRTrackConfig parent = null;

	/**
	 * Refers to the track from inside the anonymous listener, where this means the listener.
	 */
	private MSRTrack dummyself = null;

	// prefix and postfix text areas
	private JTextArea jta_prefix = null;

	private JTextArea jta_postfix = null;

	// initial value corresponding to @trackPrefix and @trackPostfix
	private byte[] prefixDefault;

	private byte[] postfixDefault;

	/**
	 * tip is the button text and the action command, and it also names the two sequences, e.g.
	 * "T1" gives "T1 Header" and "T1 Trailer". The default arrays are kept by reference.
	 */
	MSRTrack(PrankConfigMain mainfrm, String tip,
                              byte[] prefixDefault,
                              byte[] postfixDefault)
	{
		super(tip);
		this.dummyself = this;
		this.mainfrm = mainfrm;
		this.trackPrefix = new ProgObjCls(this.mainfrm,
                                                                                                                                             32,
                                                                                                                                             tip + " Header");
this.trackPostfix = new ProgObjCls(this.mainfrm,
                                                                                                                                             32,
tip + " Trailer");

this.prefixDefault = prefixDefault;
		this.postfixDefault = postfixDefault;
		this.setActionCommand(tip);

		// Selecting the track makes it the active one and shows its header and trailer in the
		// parent's text areas. setParent must have been called before the first selection.
		this.addActionListener(new ActionListener()
                                                                                         {
		public void actionPerformed(ActionEvent ae)
                                                                                                                    				{
				                                                                                               mainfrm.g_activeTrack = dummyself;
		             parent.prefixJTA.setText(trackPrefix.getContent());
		             parent.postfixJTA.setText(trackPostfix.getContent());
				}
                                                                                         });
	}
	
	protected void setParent(MSRTrackConfig parent)
	{
		this.parent = parent;
	}

	protected ProgObjCls getPrefix()
	{
		return trackPrefix;
	}

	protected ProgObjCls getPostfix()
	{
		return trackPostfix;
	}

	protected void setPrefixDefaultValue()
	{
		// Passes the default given at construction to the header sequence.
		trackPrefix.setDefSeqByteArray(prefixDefault);
	}

	protected void setPostfixDefaultValue()
	{
		trackPostfix.setDefSeqByteArray(postfixDefault);
	}
}
