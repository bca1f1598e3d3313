package BrivoLor;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * This class used to create a panel when a dialog box is needed.That's has
 * the advantage of simplification and easy operation by a long list and no
 * edit-text.
 */

public class KbdVirtualKeyDlg
							  extends JDialog
{
							  // input-panel,used to defining 16-stroke key
							  // button.
							  protected InputKbdPane inputkbdpane = null;
	
							  // main window of the program
									protected PrankConfigMain mainfrm = null;
											  										  
											  // main container of the dialog
											  protected Container mainpane = null;
											  
											  // window which panel shows in.
											  protected JTextComponent parmsgpane = null;
													
													// current content pane of a differ type
													protected ProgrammableObject progobj = null;
															
															// parent of virtual key frame
															protected InputKbdPane keyparent = null;
																			
																	// similar to g_pfkeylst,but a little simpler than the latter.
										protected KbdVirtualKey[] virkeylst = null;
                                               
										// label array corresponding to @virkeylst
										protected JLabel[] vkdesclst = null;
                                                       
										// button used to add a virtual key by hand
										protected JButton addnewVirKey = null;

										// button used to delete a virtual key selected currently
										protected JButton deleteVirKey = null;

										// button used to modify a virtual key selected currently
										protected JButton modifyVirKey = null;
										
										// number of virtual keys
										protected int novkey = 0;
										
										/**
										 * Construct the dialog owned by a
										 * JDialog.
										 * */
										public KbdVirtualKeyDlg(PrankConfigMain mainfrm,
																JDialog parent,
																JTextComponent msgpane,
																ProgrammableObject progobj)
										{
											// Non-modal and owned by the given dialog, so the
											// owner stays usable while this one is open.
											super(parent,"Virtual Key Input Panel",false);
											init(mainfrm, msgpane, progobj);
										}
										
										/**
										 * Construct the dialog owned by the
										 * main window.
										 * */
										public KbdVirtualKeyDlg(PrankConfigMain mainfrm,
																JTextComponent msgpane,
																ProgrammableObject progobj)
										{
											// Non-modal, owned by the main window.
											super(mainfrm,"Virtual Key Input Panel",false);
											init(mainfrm, msgpane, progobj);
										}
										
										/**
										 * Builds one row per entry of g_virkeylst, with the key on
										 * the left and a label holding its description on the
										 * right, inside a scroll pane. The dialog is shown before
										 * this returns. Being non-modal, the call does not block.
										 */
										public void init(PrankConfigMain mainfrm,
														 JTextComponent msgpane,
														 ProgrammableObject progobj)
										{
											Container serial = null;
											GridBagLayout gdbag = null;
											
											JLabel[] rightnames = null;

											// pointer to main window of the program
											this.mainfrm = mainfrm;

											Container contentPane = getContentPane();

											// Same length as g_virkeylst, so addLabelTextRows
											// finds a partner for every key.
											rightnames = new JLabel[mainfrm.g_virkeylst.length];
											for (int i = 0; i < mainfrm.g_virkeylst.length; i++)
											{
												rightnames[i] = new JLabel(mainfrm.g_virkeylst[i].getKeyDescription());
											}
                                                                                                                  
                                            serial = new JPanel();
                                            gdbag = new GridBagLayout();
                                                                                                                  
                                            serial.setLayout(gdbag);
											
											addLabelTextRows(mainfrm.g_virkeylst, rightnames, gdbag, serial);
											
                                            contentPane.add(new JScrollPane(serial));

                                            // pack() below resizes the dialog to its preferred
                                            // size. Only the 500,100 location is kept, and the
                                            // 800x600 size is replaced.
                                            this.setBounds(500,100,800,600);

                                            pack();
                                            setVisible(true);
										}

										// focus listener for virtual key fields
										static class VirKeyFldFocusListener extends FocusAdapter
										{
											private final KbdVirtualKeyDlg owner;
											
											VirKeyFldFocusListener(KbdVirtualKeyDlg owner)
											{
												this.owner = owner;
											}
											
											public void focusGained(FocusEvent fe)
											{
											}

											public void focusLost(FocusEvent fe)
											{
											}
										}

	/**
	 * Lays out labels[i] and textFields[i] as row i. The first is right-aligned in the
	 * next-to-last column, and the second is left-aligned and closes the row. textFields must be
	 * at least as long as labels. With weightx 0, neither column takes spare width.
	 */
	private void addLabelTextRows(JComponent[] labels, JComponent[] textFields,
                                                                                 GridBagLayout gridbag,
                                                                                 Container c)
                                                                                                                         {
GridBagConstraints gbc = new GridBagConstraints();
                                                                                                                 gbc.anchor = GridBagConstraints.EAST;
// 1 pixel above and 6 to the left of every cell.
gbc.insets = new Insets(1, 6, 0, 0);
                                                                                                                 for (int i = 0; i < labels.length; i++)
{
	gbc.anchor = GridBagConstraints.EAST;
gbc.gridwidth = GridBagConstraints.RELATIVE; // next-to-last
	                                                                                                                  gbc.fill = GridBagConstraints.NONE; gbc.weightx = 0;
// setConstraints stores a copy of gbc, so the same object can be changed and reused for the next
// component.
gridbag.setConstraints(labels[i], gbc);
	c.add(labels[i]);

		gbc.anchor = GridBagConstraints.WEST;
gbc.gridwidth = GridBagConstraints.REMAINDER; // last in row
	                                                                                                                 gbc.fill = GridBagConstraints.NONE; gbc.weightx = 0;
gridbag.setConstraints(textFields[i], gbc);
	c.add(textFields[i]);
}
                                                                                                                 }
}
