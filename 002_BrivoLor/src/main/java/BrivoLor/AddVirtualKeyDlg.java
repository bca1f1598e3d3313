/*
 * Builds a modal dialog that lists the virtual keys already defined, collects the fields for a new
 * one, and merges it into a working copy of the main frame's key array. The constructor clones the
 * main frame's array into vkeylst before building the panes, because the top list pane reads that
 * copy. It then lays out the list, the input form and the buttons, centres the window and shows
 * it. updateVirtualKeyList checks the form in a fixed order, then either appends the new key or
 * replaces one that shares its position code or name. Button clicks go to listener objects that
 * each receive this dialog.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

// ask user to define extra virtual keys

// each key/tag shall have a name
// an image icon
// a description line
// a scancode(100-127)

public class AddVirtualKeyDlg extends JDialog
{
 protected PrankConfigMain mainfrm = null;

 protected JLabel upimagetag = new JLabel("Key Image (unpressed) Icon :  ");
 protected JLabel downimagetag = new JLabel("Key Image (pressed)   Icon :  ");
 protected JLabel nametag = new JLabel("Key Name :  ");
 protected JLabel scancodetag = new JLabel("Key Positioncode (between[100,127]) :  ");
 protected JLabel desctag = new JLabel("Key Description :  ");

 protected JButton upfcbtn = new JButton(" Choose File ");
 protected JButton downfcbtn = new JButton(" Choose File ");

 protected JTextField upfilefld = new JTextField(20);
 protected JTextField downfilefld = new JTextField(20);
 protected JTextField namefld = new JTextField(10);
 protected JTextField scancodefld = new JTextField(5);
 protected JTextField descfld = new JTextField(20);

 protected JRadioButton jrbDefaultImg = new JRadioButton("Use default image icon");
 protected JRadioButton jrbYourOwnImg = new JRadioButton("Use your own image icon");

 // functional buttons
 protected JButton btnAdd = new JButton("Add");
 protected JButton btnCancel = new JButton("Cancel");
 protected JButton btnClose = new JButton("Save / Close");

 /**
  * Set to this in the constructor, so message boxes raised from the methods below use the dialog
  * as their parent.
  */
 protected AddVirtualKeyDlg dummyself = null;

 protected JPanel vpane = null;
 protected JPanel fpane = null;
 protected JPanel ipane = null;

 /**
  * Working copy of the main frame's key array; adds and overrides change this array, not
  * g_virkeylst itself. Cloning an array copies only references, so the key objects stay shared
  * with the main frame.
  */
 protected KbdVirtualKey[] vkeylst = null;
 protected Container contentpane= getContentPane();

 public AddVirtualKeyDlg(PrankConfigMain mainfrm)
 {
  super(mainfrm, "New Virtual Key Defining Dialog", true);
  this.mainfrm = mainfrm;
  dummyself = this;
  Container ctnr = getContentPane();
  // Must run before makeVirtualKeyListPane, which loops over vkeylst; with vkeylst still null that
  // loop would throw.
  vkeylst = this.mainfrm.g_virkeylst.clone();
  vpane = this.makeVirtualKeyListPane();
  ipane = makeInputPane();
  fpane = this.makeFunctionButtonPane();
  ctnr.add(vpane, BorderLayout.NORTH);
  ctnr.add(ipane, BorderLayout.CENTER);
  ctnr.add(fpane, BorderLayout.SOUTH);
  this.setSize(800, 600);
  // pack() resizes the dialog to its components' preferred sizes, so the 800x600 set just before
  // does not survive.
  pack();
  Toolkit toolkit = Toolkit.getDefaultToolkit();
  Dimension scrsize = toolkit.getScreenSize();
  Rectangle shellrect = this.getBounds();
  // Centres the dialog: a 1920x1080 screen and a 600x400 dialog give x=660, y=340.
  int x = (scrsize.width-shellrect.width)/2;
  int y = (scrsize.height-shellrect.height)/2;
  setLocation(x,y);
  // The dialog is modal, so this call blocks until it is hidden or disposed, and the constructor
  // returns only after that.
  setVisible(true);
 }

 // try to make a text field pane, which can accept the input for key/tag
 // the information with the description word etc
 private JPanel makeInputPane()
 {
  Border etched = BorderFactory.createRaisedBevelBorder();
  Border einsect = BorderFactory.createLoweredBevelBorder();
  upfilefld.setPreferredSize(new Dimension(120,24));
  // These defaults match the preselected default-image radio button. The fields stay disabled
  // until the own-image option is picked, but updateVirtualKeyList reads their text either way.
  upfilefld.setText("./BrivoLor/KeyImage/common/blank-1.gif");
  upfilefld.setEnabled(false);

  downfilefld.setPreferredSize(new Dimension(120,24));
  downfilefld.setText("./BrivoLor/KeyImage/common/blank-2.gif");
  downfilefld.setEnabled(false);

  namefld.setPreferredSize(new Dimension(60, 24));
  scancodefld.setPreferredSize(new Dimension(10,24));
  descfld.setPreferredSize(new Dimension(50, 24));


  upfilefld.setMinimumSize(new Dimension(120, 24));
  upfilefld.setBorder(einsect);

  downfilefld.setMinimumSize(new Dimension(120, 24));
  downfilefld.setBorder(einsect);


  namefld.setMaximumSize(new Dimension(60, 24));
  namefld.setBorder(einsect);

  scancodefld.setMaximumSize(new Dimension(10, 24));
  scancodefld.setBorder(einsect);

  descfld.setMaximumSize(new Dimension(120, 24));
  descfld.setBorder(einsect);

  ButtonGroup bgimgradio = new ButtonGroup();
  bgimgradio.add(jrbDefaultImg);
  bgimgradio.add(jrbYourOwnImg);
  jrbDefaultImg.setSelected(true);
  // Each radio button toggles both path fields and both file buttons together, so a field and its
  // chooser are always enabled or disabled as a pair.
  jrbDefaultImg.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent evt)
   {
    upfilefld.setEnabled(false);
    upfcbtn.setEnabled(false);
    downfilefld.setEnabled(false);
    downfcbtn.setEnabled(false);
   }
  });
  jrbYourOwnImg.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent evt)
   {
    upfilefld.setEnabled(true);
    upfcbtn.setEnabled(true);
    downfilefld.setEnabled(true);
    downfcbtn.setEnabled(true);
   }
  });

  // Each file button starts disabled like its field and is handled by a mouse listener built with
  // this dialog.
  upfcbtn.addMouseListener(new AddVirtualKeyDlgClosure3(this));
  upfcbtn.setBorder(etched);
  upfcbtn.setPreferredSize(new Dimension(90,26) );
  upfcbtn.setMaximumSize(new Dimension(90,26) );
  upfcbtn.setMinimumSize(new Dimension(90,26) );
  upfcbtn.setEnabled(false);

  downfcbtn.addMouseListener(new AddVirtualKeyDlgClosure4(this));
  downfcbtn.setBorder(etched);
  downfcbtn.setPreferredSize(new Dimension(90,26) );
  downfcbtn.setMaximumSize(new Dimension(90,26) );
  downfcbtn.setMinimumSize(new Dimension(90,26) );
  downfcbtn.setEnabled(false);


  // place the file input fields in a Box
  Box upfldbox = new Box(BoxLayout.X_AXIS);
  upfldbox.add(upfilefld);
  upfldbox.add(upfcbtn);

  Box downfldbox = new Box(BoxLayout.X_AXIS);
  downfldbox.add(downfilefld);
  downfldbox.add(downfcbtn);

  // Labels and inputs are paired by position, so both arrays must keep the same order and the same
  // length of five.
  Component[] qlst = { this.upimagetag,  this.downimagetag, this.nametag, this.scancodetag, this.desctag};

  Component[] ilst = { upfldbox, downfldbox, namefld, scancodefld, descfld};
  GridBagLayout gdbglt = new GridBagLayout();
  JPanel tfpn = new JPanel();
  tfpn.setLayout( gdbglt );
  PrankToolKit.make2ColRows(qlst, ilst, gdbglt, tfpn);

  JPanel btnbox = new JPanel();
  Box ctrabox = new Box(BoxLayout.X_AXIS);
  ctrabox.add(jrbDefaultImg);
  ctrabox.add(jrbYourOwnImg);
  btnbox.add(ctrabox);

  JPanel rtnpn = new JPanel();
  BoxLayout bglt = new BoxLayout(rtnpn, BoxLayout.Y_AXIS);
  rtnpn.setLayout( bglt);
  rtnpn.add( btnbox);
  rtnpn.add(tfpn);
  Border eb = BorderFactory.createTitledBorder("New Virtual Key Definition Panel");
  rtnpn.setBorder(eb);

  return rtnpn;
 }// end makeInputPane

 /**
  * Builds one left-aligned label per existing key, showing its unpressed icon. An empty array
  * yields an empty box that still has the titled border.
  */
 protected JPanel makeVirtualKeyListPane()
 {
  JPanel vrtlpane = new JPanel();
  Box innerBox = new Box(BoxLayout.Y_AXIS);
  JLabel label = null;
  for(int cr=0; cr<this.vkeylst.length; cr++)
  {
   KbdVirtualKey key = vkeylst[cr];
   StringBuffer strbuff = new StringBuffer();
   // A key named Esc with description escape and code 101 gives the label text "Esc : escape
   // (PositionCode : 101)".
   strbuff.append(key.getKeyName() ).append(" : ").append(key.getKeyDescription());
   strbuff.append("  (PositionCode : ").append( key.getScancode() ).append(")");
   label = new JLabel(strbuff.toString(), key.getUpIcon(), SwingConstants.LEFT);
   label.setAlignmentX(Component.LEFT_ALIGNMENT);
   innerBox.add(label);
   innerBox.add( Box.createRigidArea(new Dimension(3,3)) );
  }
  vrtlpane.add( Box.createHorizontalGlue() );
  vrtlpane.add(innerBox);
  vrtlpane.add( Box.createHorizontalGlue() );
  Border eb = BorderFactory.createTitledBorder("Existing Vritual Key List Panel");
  vrtlpane.setBorder(eb);
  return vrtlpane;
 }// end makeVirtualKeyListPane()

 /**
  * Validates the form in order: unpressed image file, name, position code present, integer parse,
  * then range. It stops at the first failure with a message box and leaves vkeylst unchanged. Only
  * then does it merge the key into vkeylst; the list pane is not rebuilt here.
  */
 protected void updateVirtualKeyList()
 {
  // check the image files for the new virtual key
  File upfile = new File(upfilefld.getText().trim());
  File downfile = new File(downfilefld.getText().trim());
  // Only the unpressed image is required. A missing pressed image falls back to the unpressed
  // file, so both states show the same icon.
  if (!upfile.exists())
  {
   JOptionPane.showMessageDialog(this.dummyself, "Input virtual key Unpressed Image Icon file does not exists");
   return;
  }
  if (!downfile.exists())
  {
   downfile = upfile;
  }
  String keyname = namefld.getText().trim();
  if (keyname.equals("") )
  {
   JOptionPane.showMessageDialog(this.dummyself, "Virtual key name should not be empty");
   return;
  }
  String scancodetxt = scancodefld.getText().trim();
  if ( scancodetxt.equals("") )
  {
   JOptionPane.showMessageDialog(this.dummyself, "Input PositionCode cannot be empty");
   scancodefld.requestFocus();
   return;
  }

  String keydesc = descfld.getText().trim();
  int scancode = -1;
  try
  {
   scancode = Integer.parseInt(scancodetxt);
  }
  catch(NumberFormatException nfe)
  {
   JOptionPane.showMessageDialog(this.dummyself, "Input scancode is not an integer");
   scancodefld.requestFocus();
   return;
  }

  // Both bounds are inclusive: 100 and 127 pass, while 99 and 128 are rejected.
  if ( (scancode>127) || (scancode<100) )
  {
   JOptionPane.showMessageDialog(this.dummyself, "Input scancode is NOT in the accepatable range (100..127)");
   scancodefld.requestFocus();
   return;
  }

  int verkeyidx = -1;
  int nameidx = -1;
  // test if the input scancode or key name matches the existing used values
  for(int k =0; k<this.vkeylst.length; k++)
  {
   KbdVirtualKey key = vkeylst[k];
   if (key.getScancode() == scancode)
   {
    int nopt = JOptionPane.showConfirmDialog(this,
            "Input scancode already in use\nDo you want override the existing virtual key with this new one?",
            "Confirmation", JOptionPane.YES_NO_OPTION);
    if (nopt!=JOptionPane.YES_OPTION)
    {
     scancodefld.requestFocus();
     return;
    }
    else
    {
     verkeyidx = k;
     break;
    }
   }// endif
   else
   {
    if (key.getKeyName().equals(keyname))
    {
     int nopt = JOptionPane.showConfirmDialog(this,
           "Input key name already in use\nDo you want override the existing virtual key with this new one?",
           "Confirmation", JOptionPane.YES_NO_OPTION);
      if (nopt!=JOptionPane.YES_OPTION)
      {
       scancodefld.requestFocus();
       return;
      }
      else
      {
       nameidx = k; // a later key may hold the scancode
      }
    }// endif
   }// endelse
  }// end for
  // With no code match, the name match becomes the slot to replace, or -1 means append.
  if (verkeyidx<0)
  {
   verkeyidx = nameidx;
  }
  else if (nameidx>=0)
  {
   // the new key overrides both: drop the one that held its name
   KbdVirtualKey arry[] = new KbdVirtualKey[this.vkeylst.length-1];
   // Copies the entries before nameidx, then shifts those after it left by one. Example: [A 101, B
   // 102, C 103] with a new key named B on code 103 gives nameidx 1 and verkeyidx 2. The array
   // becomes [A, C], verkeyidx drops to 1, C is replaced, and the result is [A, new].
   System.arraycopy(vkeylst, 0, arry, 0, nameidx);
   System.arraycopy(vkeylst, nameidx+1, arry, nameidx, arry.length-nameidx);
   this.vkeylst = arry;
   // This is correct because nameidx is always below verkeyidx, so removing that entry moves the
   // target down by one.
   verkeyidx--;
  }
  // all set to create a new KbdVirtualKey object and
  // add this new key to the list
  KbdVirtualKey vkey =new KbdVirtualKey(mainfrm, upfile, downfile, scancode, keyname, keydesc);
  if (verkeyidx<0)
  {
   // Append: copies every existing reference into an array one longer and puts the new key last.
   // An empty list yields a one-element array.
   KbdVirtualKey arry[] = new KbdVirtualKey[this.vkeylst.length+1];
   int k;
   for(k=0;k<this.vkeylst.length;k++)
   {
    arry[k] = vkeylst[k];
   }
   arry[k] = vkey;
   this.vkeylst = arry;
  }
  else
  {
   this.vkeylst[verkeyidx] = vkey;
  }
 }// end updateVirtualKeyList()

 /**
  * All three buttons share one size and border and are wired with mouse listeners built with this
  * dialog. FlowLayout shows them in the order Add, Save / Close, Cancel.
  */
 private JPanel makeFunctionButtonPane()
 {
  Border etched = BorderFactory.createRaisedBevelBorder();
  Dimension sz = new Dimension(80, 24);
  btnClose.setPreferredSize( sz );
  btnClose.setBorder( etched );
  btnClose.addMouseListener(new AddVirtualKeyDlgClosure5(this));

  btnAdd.setPreferredSize( sz );
  btnAdd.setBorder( etched );
  btnAdd.addMouseListener(new AddVirtualKeyDlgClosure6(this));

  btnCancel.setPreferredSize( sz );
  btnCancel.setBorder( etched );
  btnCancel.addMouseListener(new AddVirtualKeyDlgClosure7(this));

  JPanel buttonpn = new JPanel();
  buttonpn.setLayout(new FlowLayout());
  buttonpn.add(btnAdd);
  buttonpn.add(btnClose);
  buttonpn.add(btnCancel);

  return buttonpn;
 }//end makeFunctionButtonPane
}// end AddVirtualKeyDlg
