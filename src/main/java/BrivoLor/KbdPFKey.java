package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * In order to customize a keyboard,we define a class called KbdPFKey.
 * This class makes a perfect use of the class JButton,and that's a propriety sub-class.
 */

public class KbdPFKey
										extends
										javax.swing.JButton
										implements
										java.awt.event.MouseListener,
										ProgrammableObject
{
	// Does it is on down state or an-up one
										private final static int OFF = 1;
										/**
										 * OFF and ON select the icon suffix: stem "-1.gif" for the
										 * normal icon and "-2.gif" for the pressed one.
										 */
										private final static int ON = 2;
										
										// couple of editor pane
										private JTextComponent msgpane = null;

										// content part of the defining sequence
										private Vector content = new Vector();

										// sequence's length limitation
										private int defseqlimit = 32;

										// defining sequence
										private byte[] defseq = new byte[defseqlimit];

										// the corresponding virtual key for this 16 key.
										private int keycode = 0;

										// used length of @defseq
										private int size = 0;

										// button's name and image file-name stem
										private String keyname = "";

										/**
										 * Resource path stem, resolved with
										 * getClass().getResource. A missing file gives a null URL
										 * and the ImageIcon constructor fails.
										 */
										private String imgfile = null;

										// container of this button,mainly a keyboard
										// panel
										private javax.swing.JComponent parent = null;

										// Is content saved in @defseq?
										private boolean saved = false;

										// main window of the program
										private PrankConfigMain mainfrm = null;

										// display size of a 16-key
										private int keywidth = 35;

										private int keyheight = 35;

										// disable this button by gray.it means
										// this button is invalid.just like a virtual
										// key
										private boolean enabled = true;

										private boolean combined = false;

										// paint a reactangle around a general-key
										private boolean paintrect = false;

										// combinedtype of a general-key:0,normal;1,horizontal
										// string; 16, vertical string
										private int combinedtype = 0;

										/**
										 * Copies only the icon stem, code, name, frame, pane and
										 * size. The defining sequence, combined type and parent
										 * start fresh, and the copy is added to g_pfkeylst as
										 * well.
										 */
										public KbdPFKey(KbdPFKey key)
										{
											this(key.imgfile, key.keycode, key.keyname,key.mainfrm,key.msgpane,key.keywidth,key.keyheight);
										}
										// imgfile--image file-name stem,keycode--defining virtual i-th
										// key
										public KbdPFKey(String imgfile, int keycode,
																		String keyname,
																		PrankConfigMain mainfrm)
										{
											this(imgfile,keycode,keyname,mainfrm,null,35,35);
										}

										public KbdPFKey(final String imgfile, int keycode,
																		String keyname,
																		PrankConfigMain mainfrm,
																		JTextComponent msgpane)
										{
											this(imgfile,keycode,keyname,mainfrm,msgpane,35,35);
										}
										
										//
										// Construction function
										//
										public KbdPFKey(String imgfile, int keycode,
																		String keyname,
																		PrankConfigMain mainfrm,
																		JTextComponent msgpane,
																		int keywidth,
																		int keyheight)
										{
											this.imgfile = imgfile;
											this.keycode = keycode;
											this.keyname = keyname;
											this.mainfrm = mainfrm;
											this.parent = null;
										
											// pane displaying the defining sequence
											this.msgpane = msgpane;

											// the quantity of valid elements in it
											size = 0;

											// Every key built with a frame is appended to
											// g_pfkeylst, copies included.
											if (this.mainfrm != null)
											{
												this.mainfrm.g_pfkeylst.add(this);
											}

											// initializing button icon.
											// defining
											updateIcon(OFF);

											combinedtype = 0;
											
											// increase widget's area be zero,then
											// keyboard's width is shorter a little bit.
											this.setMargin(new java.awt.Insets(0,
																							   0,
																							   0,
																							   0));
											this.keywidth = keywidth;
											this.keyheight = keyheight;
											
											// Runs after updateIcon, which sized the key 35x35, so
											// the size passed in wins.
											setPFKeySize(new Dimension(this.keywidth,
																							   this.keyheight));
											
											// The key handles its own clicks, and mouseReleased
											// makes it the active key.
											this.addMouseListener(this);
											
											for (int i = 0;
															i < defseq.length; i++)
											{
												defseq[i] = 0x00;
											}
											
										}
										
										/**
										 * Always shows the normal icon. Used to deselect the
										 * previously active key.
										 */
										protected void updateIcon()
										{
											updateIcon(OFF);
										}

										/**
										 *  updating this button's icon according to
										 * current state
										 * */
										protected void updateIcon(int value)
										{
											int i = 0;
											boolean defined = false;

											// Any nonzero byte in the whole array counts, not only
											// the bytes below size.
											for (i = 0; i < defseq.length; i++)
											{
												if (defseq[i] != 0)
												{
													defined = true;
													break;
												}
											}

											String name = "";
											
											if (defined)
											{
												// having being defined, always shown with the normal icon
												value = OFF;
												// The combined type picks icon and size: 0 gives
												// stem "-1.gif" at 35x35, 1 gives "w-1.gif" at
												// 70x35, and 16 gives "h-1.gif" at 35x70.
												if (combinedtype == 0)
												{
													name = imgfile + "-" + (value) + ".gif";
													// refresh it with different icon
													this.setIcon(new ImageIcon(this.getClass()
																										   .getResource(name)));

													setPFKeySize(35,
																		 35);

												}
												else if (combinedtype == 1)
												{
													name = imgfile + "w-" + value + ".gif";
													this.setIcon(new ImageIcon(this.getClass()
																										   .getResource(name)));
										
													setPFKeySize(70,
																		 35);
												}
												else if (combinedtype == 16)
												{
													name = imgfile + "h-" + value + ".gif";
													this.setIcon(new ImageIcon(this.getClass()
																										   .getResource(name)));
													
													setPFKeySize(35,
																		 70);
												}
												else
												{
													// Any other combined type leaves icon and size
													// unchanged.
													return;
												}
											}
											else
											{
												// not being defined
												name = "/BrivoLor/KeyImage/common/";

												// Undefined keys share common placeholder icons
												// whatever their stem.
												if (combinedtype == 0)
												{
													name += "undefined.gif";
													
													setPFKeySize(35,
																		 35);
												}
												else if (combinedtype == 1)
												{
													name += "undefined_w.gif";
													setPFKeySize(70,
																		 35);
												}
												else if (combinedtype == 16)
												{
													name += "undefined_h.gif";
													setPFKeySize(35, 70);
												}
												else
												{
													return;
												}
											}
											
											this.
												setIcon(new ImageIcon(this.getClass()
																									  .getResource(name)));

										}
										
										protected void setPaintRect(boolean paintrect)
										{
											this.paintrect = paintrect;
										}
										
										protected boolean getPaintRect()
										{
											return this.paintrect;
										}

										public void setCombinedType(int combinedtype)
										{
											this.combinedtype = combinedtype;
										}

										/**
										 * @return combined-type of a general-key
										 * */
										public int getCombinedType()
										{
											return this.combinedtype;
										}

										/**
										 * for a virtual-key state
										 * */
										public void setEnabled(boolean enabled)
										{
											// Only this flag changes. JButton's own enabled state
											// and look are left as they were, and getEnabled reads
											// this flag.
											if (enabled)
											{
												this.enabled = true;
											}
											else
											{
												this.enabled = false;
											}
										}

										public boolean getEnabled()
										{
											return this.enabled;
										}

										/**
										 * @return name of the button
										 * */
										public String getName()
										{
											// Overrides Component.getName, so the component name
											// is the key name.
											return this.keyname;
										}

										/**
										 * @return i-th virtual key
										 * */
										public int getKeyCode()
										{
											return this.keycode;
										}

										/**
										 * @return image file-name stem of button's icon
										 * */
										public String getImgFileName()
										{
											return this.imgfile;
										}

										/**
										 * used to display defining sequence
										 * */
										public void setDisplayPane(JTextComponent msgpane)
										{
											this.msgpane = msgpane;
										}

										/**
										 * set a parent of @keyboard's button
										 * */
										public void setParent(JComponent parent)
										{
											this.parent = parent;
										}

										/**
										 * set the button's size
										 * */
										public void setPFKeySize(int width, int height)
										{
											this.setPFKeySize(new Dimension(width,height));
										}

										/**
										 * Overrides Component.setSize to fix the preferred,
										 * minimum and maximum size. The layout manager then sets
										 * the bounds.
										 */
										public void setSize(int width, int height)
										{
											this.setPFKeySize(new Dimension(width,height));
										}

										public void setPFKeySize(Dimension dim)
										{
											this.setPreferredSize(dim);
											this.setMaximumSize(dim);
											this.setMinimumSize(dim);
										}

                                        int times = 0;
                                        /**
										 * button's action,and display it's
										 * corresponding defining sequence.
										 * */
										public void mouseReleased(java.awt.event.MouseEvent me)
										{
	    									// a keyboard container is required
	    									if (!(this.parent instanceof PFKeyConfig))
	    									{
	    										// Without a PFKeyConfig parent the whole program
	    										// exits with status 1.
	    										System.out.println("KbdPFKey.mouseClicked(): a keyboard container missing");
	    										System.exit(1);
	    									}
	    										
    										PFKeyConfig kbdpfkeyconfig = (PFKeyConfig) this.parent;

											// remove an event log window from current panel
											if (kbdpfkeyconfig.messagepane != null)
											{
												// Dropping the event log leaves the center of the
												// panel free for the input pane.
												kbdpfkeyconfig.remove(kbdpfkeyconfig.messagepane);
												kbdpfkeyconfig.messagepane = null;
											}
											
											// If another key was active, it gets its normal icon
											// back and the input pane is rebuilt for this key.
											// Clicking the active key again keeps its pane. With
											// no active key, the first pane is added.
											if (mainfrm.g_activePFKey != null)
											{
												if (mainfrm.g_activePFKey != this)
												{
													mainfrm.g_activePFKey.updateIcon();

													// remove it first
													if (kbdpfkeyconfig.inputkbdpane != null &&
														kbdpfkeyconfig.isAncestorOf(kbdpfkeyconfig.inputkbdpane))
													{
														kbdpfkeyconfig.remove(kbdpfkeyconfig.inputkbdpane);
													}

													// add a new one
													kbdpfkeyconfig.inputkbdpane = new InputKbdPane(mainfrm,
																				  1,
																				  null,
																				  this,
																				  kbdpfkeyconfig);
	    											
	    											kbdpfkeyconfig.add(kbdpfkeyconfig.inputkbdpane,
	    															   BorderLayout.CENTER);
	    										}
	    									}
											else
	    									{
		    									kbdpfkeyconfig.inputkbdpane = new InputKbdPane(mainfrm,
	        																  1,
	        																  null,
	        																  this,
	        																  kbdpfkeyconfig);
		    									kbdpfkeyconfig.add(kbdpfkeyconfig.inputkbdpane,
	    															   BorderLayout.CENTER);
	    									}
	    									
											
		   									// Set before the text is shown, so the next click
		   									// compares against this key.
		   									mainfrm.g_activePFKey = this;
		   									
		   									// Focus must reach the input pane for typed keys to
		   									// land in this key's sequence. validate lays out the
		   									// newly added pane.
		   									kbdpfkeyconfig.inputkbdpane.requestFocus();
		   									kbdpfkeyconfig.validate();
	    										
	    									// display it's already definged or not
	    									String content = this.getContent();
	    									
	    									if (content.equals(""))
	    									{
	    										kbdpfkeyconfig.inputkbdpane.msgpane.setText("/* Empty */");
	    									}
	    									else
	    									{
	    										kbdpfkeyconfig.inputkbdpane.msgpane.setText(content);
	    									}
			
	    									// ON gives the pressed icon while the key is being
	    									// defined.
	    									int state = ON;
											String name = "";
	    									
											if (!saved)
	    									{
	    										// doesn't keep it yet
	    										mainfrm.printStatusMsg("Start to define " +
	    															   keyname +
																	   "'s defining sequence");
	    										
	    										if (combinedtype == 0)
	    										{
	    											name = imgfile + "-" + (state) + ".gif";
	    											this.setIcon(new ImageIcon(this.getClass().getResource(name)));
	    											setPFKeySize(35,
																 35);
	    										}
	    										else if (combinedtype == 1)
	    										{
	    											name = imgfile + "w-" + state + ".gif";
	    											
	    											this.setIcon(new
	    																 ImageIcon(this.getClass().getResource(name)));
	    											
	    											setPFKeySize(70,
	    																 35);
	    										}
	    										else if (combinedtype == 16)
	    										{
	    											name = imgfile + "h-" + state + ".gif";
	    											
	    											this.setIcon(new
	    																 ImageIcon(this.getClass().getResource(name)));
	    											
	    											setPFKeySize(35,
	    																 70);
	    										}
	    										else
	    										{
	    											// Unknown combined types return before the frame is
	    											// validated and repainted.
	    											return;
	    										}
	    									}
	    									else
	    									{
	    										// display corresponding defining
	    										// sequence,if the sequence is
	    										// keeped in.
	    										this.
	    											setIcon(new ImageIcon(this.getClass()
	    																				  .getResource(imgfile + "-2.gif")));
	    										
	    										mainfrm.printStatusMsg("start to modify " +
	    															   keyname +
																	   "'s defining sequence");
	    									}
	    									
	    									mainfrm.validate();
	    									mainfrm.repaint();
										}

										public void mousePressed(java.awt.event.MouseEvent me)
										{
										}

										public void mouseClicked(java.awt.event.MouseEvent me)
										{
										}

										public void mouseEntered(java.awt.event.MouseEvent me)
										{
										}

										public void mouseExited(java.awt.event.MouseEvent me)
										{
										}

										/**
										 * Only the bytes are zeroed and size is left as is.
										 * clearContent resets both.
										 */
										public void resetDefSeq()
										{
											// reset defining sequence
											for (int i = 0;i < defseq.length; i++)
											{
												defseq[i] = 0x00;
											}

											// not having been keeped yet
											this.saved = false;
										}

										public void clearContent()
										{
											resetDefSeq();
											size = 0;
										}

										/**
										 * Removes the last non-toggle keystroke as a make/break
										 * pair, keeping the toggle bytes that follow it. If only
										 * toggle bytes follow index 0, just the last byte goes.
										 * Example: A, A|0x80, T becomes T with size 1.
										 */
										public void removeLastContent()
										{
											if (size == 0)
											{
												mainfrm.printStatusMsg("No content " +
																	   "can be " +
																	   "removed");
												
												return;
											}
											
											{
												// skip trailing toggle keys
												int i = size - 1;
												// Stops at index 1 at the lowest. So i == 0 means
												// every byte after the first is a toggle byte, or
												// size is 1.
												for (; i > 0; i--)
												{
													if (isToggleKey(defseq[i]))
													{
														continue;
													}
													else
													{
														break;
													}
												}
									
												// For example, T1, T2 becomes T1.
												if ((i == 0) && (size >= 2))
												{
													defseq[size - 1] = 0x00;
													size--;
												}
												else if ((i == 0) && (size < 2))
												{
													clearContent();
												}
												else if (i > 0 && i < size - 1)
												{
													// shift the following bytes over the removed make/break pair
													while (i + 1 < size &&
														   defseq[i + 1] != 0x00)
													{
														// Each following byte moves back two places, over
														// the pair at i-1 and i.
														defseq[i - 1] = defseq[i + 1];
		
														i++;
													}

													i--;
													
													// i now points at the first stale byte, and
													// everything from there to the end of the array is
													// zeroed.
													while (i < defseq.length)
													{
														defseq[i] = 0x00;
														i++;
													}
													
													size -= 2;
												}
												else if (i > 0 && i == size - 1)
												{
													defseq[i] = 0x00;
													defseq[i - 1] = 0x00;
													
													size -= 2;
												}
											}
										}

										public PrankConfigMain getMainfrm()
										{
											return this.mainfrm;
										}

										public int getDefSeqLimit()
										{
											return defseqlimit;
										}

										public void addContent(String keyname, byte vec)
										{
											if ((vec & 0x80) == 1 &&
											    !isToggleKey(vec))
											{
												return;
											}
											
											// Count of make codes minus break codes, i.e. toggle
											// presses still waiting for their release; make/break
											// pairs cancel out. Example: A, A|0x80, T gives 1.
											int pendingBreak = 0;
											
											for (int i = 0; i < this.size; i++)
											{
												if ((defseq[i] & 0x80) == 0 )
												{
													pendingBreak ++;
												}
												else
												{
													pendingBreak --;
												}
											}
											
											// if sequence of key stroke is full
											if (size+pendingBreak+1 >
												defseqlimit ||
												size + (isToggleKey(vec) ? 1 : 2) > defseqlimit)
											{
												// Room is kept for those pending releases. With size
												// 30 and one pending, a new non-toggle key needs 32
												// slots and fits; at size 31 it is refused.
												this.mainfrm.printStatusMsg(Color.red,
																			this.getName() +
																			" 16 key defining is full");

												return;
											}

											// A non-toggle break code matches neither branch and
											// is dropped, since its make already stored the break.
											// Toggle codes are stored as they come, make and break
											// separately.
											if ((vec & 0x80) == 0

												&&
												!isToggleKey(vec))

											{
												// make code followed by its break code
												defseq[this.size++] = vec;
												defseq[this.size++] = (byte) (vec | 0x80);
											}
											else if (isToggleKey(vec))
											{
												defseq[this.size++] = vec;
											}
										}

										/*
										 * only return corresponding user type from byte array
										 */
										public String getContent()
										{
											return makeContent();
										}

										/* used length of defining sequence */
										public int getContentSize()
										{
											return this.size;
										}

										/**
										 * Returns the live array, not a copy, so writes to it
										 * change this key.
										 */
										public byte[] getDefSeqByteArray()
										{
											return defseq;
										}

										public String getDefSeqString()
										{
											String string = "";

											// Values print as signed decimals, so break codes are
											// negative. For example, 0x9E prints as -98.
											for (int i = 0;i < this.getContentSize(); i++)
											{
												string = string + " " + defseq[i];
											}
											return string;
										}
										
										/**
										 * Copies exactly 32 bytes, so a shorter source throws
										 * IndexOutOfBoundsException. size becomes the index of the
										 * first zero, which acts as the terminator. saved is not
										 * changed.
										 */
										public void setDefSeqByteArray(byte[] defseq)
										{
											System.arraycopy(defseq, 0,
                                                             this.defseq, 0,
                                                             this.defseq.length);
											
											int i = 0;
											
											while (i < this.defseq.length &&
												   this.defseq[i] != 0x00)
											{
												i++;
											}
											
											this.size = i;
										}

										/**
										 * making corresponding content according to current
										 * defining sequence
										 * */
										public String makeContent()
										{
											int pt = 0;
							
											StringBuffer sb = new StringBuffer();

											// The placeholder appears only when the first byte is
											// zero. Reading stops at the first zero or at the
											// limit.
											if (defseq[pt] == 0x00 )
												sb.append("/* empty */");
											
											while (pt < defseqlimit &&
												   defseq[pt] != 0x00)
											{
												{
													// The break bit is stripped to index the names.
													// Break codes appear with a leading "^" only when
													// g_showmakebreak is set, and are omitted otherwise.
													String keyname = mainfrm.g_poscodename[
														defseq[pt] & 0x7f];

													
													// break codes are shown only when requested
													if ((defseq[pt] & 0x80) != 0x00 && mainfrm.g_showmakebreak)
													{
														sb.append("   ").append("^").
															           append(keyname);

													}
													else if ((defseq[pt] & 0x80) == 0x00 )
													{
														sb.append("   ").append(keyname);
													}
												}
												
												pt++;
											}

											return sb.toString();
										}

										/**
										 * judge whether current @keycode is a toggle key
										 * */
										boolean isToggleKey(byte vec)
										{
											// The break bit is ignored, so the make and break
											// forms of a toggle key both match.
											int testbyte = vec & 0x7f;
											
											// judge whether current key stroke is toggle keys
											if (testbyte == 44 ||
												testbyte == 58 ||
												testbyte == 60 ||
												testbyte == 62 ||
												testbyte == 64 ||
												testbyte == 57)
											{
												return true;
											}
			
											return false;
										}

										/*--------------------------------------*/
										protected void paintframe()
										{
											// getGraphics returns null for a key that is not
											// displayable, so this works only once the key is
											// shown.
											Graphics frame = this.getGraphics();
											paintComponent(frame);
											frame.dispose();
										}

										public void paintComponent(Graphics gp)
										{
											super.paintComponent(gp);

											int x = 0,
												y = 0;
											
											Box scraper = null;

											// Keys on the configuration keyboard get no rectangle.
											// Keys inside a CombinedPFKey draw that key's
											// rectangle.
											if (this.parent instanceof PFKeyConfig)
											{
												return;
											}
											else
											{
															if (parent instanceof CombinedPFKey)
															{
																CombinedPFKey parent = (CombinedPFKey) this.parent;
																
																x = parent.rectOrgX;
																y = parent.rectOrgY;
																
																// translate the rectangle origin into this key's coordinates
																x -= this.getLocation().x;
																y -= this.getLocation().y;
																
																// Every container from the parent up to pfkeybox is
																// cast to Box, so any other container type there
																// throws ClassCastException.
																scraper = (Box) this.getParent();
																
																// Example with the parent box being pfkeybox:
																// rectOrgX 10, key at x 40 and box at x 5 give x =
																// 10 - 40 - 5 = -35. Drawing then starts left of the
																// key and is clipped.
																y -= scraper.getLocation().y;
																x -= scraper.getLocation().x;
																
																while (scraper != parent.pfkeybox)
																{
																	scraper = (Box) scraper.getParent();
																	x -= scraper.getLocation().x;
																	y -= scraper.getLocation().y;
																}
																
																CombinedPFKey.drawThickRect(gp,
																				   x,
																				   y,
																				   parent.rectWidth,
																				   parent.rectHeight,
																				   parent.rectThickness);
															}

												return;
											}
										}
									 } // class KbdPFKey
