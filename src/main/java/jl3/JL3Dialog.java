/*
 * Modal dialog that asks for a text of at most mojisuu characters. display centers it on screen
 * and, because it is modal, blocks until it closes; the caller then reads Yes and the text in JT.
 * Yes becomes true only when a nonempty text within the limit is confirmed, while the cancel
 * button and closing the window both set it false.
 */
package jl3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

class JL3Dialog extends JDialog implements ActionListener{

 JTextField JT;
 JButton JB1,JB2;
 JPanel JP;
 boolean Yes=false;

 int mojisuu;

 JL3Dialog(JLabyrinth3rd Parent,int mo){
  super(Parent);
  setTitle(mo+"字までで入力してください");
  mojisuu=mo;
  // The field is sized at twice the character limit in columns.
  JT=new JTextField(mojisuu*2);
  JT.addActionListener(JL3Dialog.this);
  JB1=new JButton("決定(Y)");
  JB1.setMnemonic(KeyEvent.VK_Y);
  JB1.addActionListener(JL3Dialog.this);
  JB2=new JButton("取り消し(N)");
  JB2.setMnemonic(KeyEvent.VK_N);
  JB2.addActionListener(JL3Dialog.this);
  JP=new JPanel();
  JP.setLayout(new FlowLayout());
  JP.add(JB1);
  JP.add(JB2);
  getContentPane().setLayout(new BorderLayout());
  getContentPane().add(JT,BorderLayout.CENTER);
  getContentPane().add(JP,BorderLayout.SOUTH);
  pack();
  setResizable(false);
 }

 void display(){
  Dimension Dimframe=getPreferredSize();
  Dimension Dimdisp=Toolkit.getDefaultToolkit().getScreenSize();
  setLocation((Dimdisp.width-Dimframe.width)/2,
   (Dimdisp.height-Dimframe.height)/2);
  setModal(true);
  // The text is cleared on each display, but Yes keeps its value from the last close until an
  // action sets it again.
  JT.setText("");
  setVisible(true);
 }

 public void actionPerformed(ActionEvent e){
  // Pressing Enter in the field counts the same as JB1.
  if((e.getSource()==JB1)
   ||(e.getSource()==JT)){
   // A text that is empty or over the limit leaves the dialog open with no message; e.g. with
   // mojisuu 4, "abcde" is ignored.
   if(((JT.getText().length())>0)
    &&((JT.getText().length())<=mojisuu)){
    Yes=true;
    dispose();
    return;
   }else{
    return;
   }
  }

  if(e.getSource()==JB2){
   Yes=false;
   dispose();
  }
 }

 protected void processWindowEvent(WindowEvent e){
  // Closing from the window frame counts as cancel, and super still runs so the default handling
  // follows.
  if(e.getID()==WindowEvent.WINDOW_CLOSING){
   Yes=false;
   dispose();
  }
  super.processWindowEvent(e);
 }
}
