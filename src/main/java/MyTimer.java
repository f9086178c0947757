/*
 * A countdown timer window: the user picks 1 to 60 minutes and a finish message, then presses
 * Start. The combo listener keeps lt in milliseconds, and the button handler flips the CardLayout
 * to the remaining-time card and starts a ReverseTimer thread. That thread polls the elapsed time
 * and posts label updates to the event thread, then beeps, passes the message to the dialog and
 * flips back.
 */
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Main Class.
 * 残り時間を表示するタイマーの画面を構成する.
 */

public class MyTimer extends JFrame {

	int lt;
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	JButton bt = new JButton("Start");
	JComboBox cb = new JComboBox();
	ReverseTimer rt;
	DialogBox dialog = new DialogBox();
	CardLayout cl = new CardLayout();
	JPanel p1 = new JPanel();
	String message = "おわったぞこのやろう";
	TextField box = new TextField(message, 15) ;
	
	MyTimer(){
		Init();
		setUI();
		setAction();
		// Changing the selection fires TimeSelect, so lt is 180000 ms (3 minutes) before any
		// click.
		cb.setSelectedIndex(2);
	}
	
	/**
	 * コンボボックスに1〜60分の選択肢を追加する.
	 */
	public void Init(){
		for ( int i=1; i<=60; i++ ) {
			cb.addItem(i);
		}
	}
	
	/**
	 * 画面を初期化.
	 */
	
	public void setUI() {
		
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("SimpleTimer");

		JPanel panel = new JPanel();
		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();
		JPanel panel3 = new JPanel();

		//カードレイアウトを追加
		p1.setLayout(cl);
		this.add(p1);
		
		p1.add(panel1, "first");
		panel1.setLayout(new GridLayout(2, 1));
		panel1.add(panel);
		panel.add(cb);
		panel.add(new JLabel("分"));
		panel.add(bt);
		
		//入力ボックスを追加
		panel1.add(panel3);
		panel3.add(new JLabel("終了時メッセージ"));
		panel3.add(box);
		
		p1.add(panel2, "second");
		panel2.add(new JLabel("残り"));
		panel2.add(label1);
		panel2.add(new JLabel("分"));
		panel2.add(label2);
		panel2.add(new JLabel("秒"));
		this.pack();
	}
	
	public void setAction() {
		cb.addItemListener(new TimeSelect());
		bt.addActionListener(new ButtonAction());
	}
	
	public static void main(String[] args) {
		new MyTimer().setVisible(true);
	}
	
	public class ButtonAction implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent event) {

			bt.setEnabled(false);
			// Fills the labels before the thread's first update, e.g. 180000 ms shows 3 and 0.
			label1.setText(String.valueOf(lt/1000/60));
			label2.setText(String.valueOf((lt/1000)%60));
			message = box.getText();
			cl.next(p1);
			// ReverseTimerをインスタンス化し、スレッドを開始する。
			rt = new ReverseTimer();
			rt.start();
		}
	}
	
	// ComboBoxの選択時動作
	public class TimeSelect implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			// Runs for both the deselect and select events; the select event comes last, so item 5
			// leaves lt at 300000.
			lt = Integer.parseInt(event.getItem().toString())*60*1000;
		}
	}
	
	// タイマー処理のロジック
	public class ReverseTimer extends Thread {
		/**
		 * Taken when the thread object is built, just before start, so elapsed time counts from
		 * the click.
		 */
		long st =  new Date().getTime();
		long pt = 0;
		Long min,sec;
		@Override
		public void run() {
			while ( lt > pt ) {
				pt = new Date().getTime() - st;
				min = (lt - pt)/1000/60;
				sec = ((lt - pt)/1000)%60;
				// Swing の部品はイベントディスパッチスレッドで更新する.
				String m = min.toString(), s = sec.toString();
				SwingUtilities.invokeLater(() -> { label1.setText(m); label2.setText(s); });
				try { sleep(10); }
				catch(InterruptedException e) {
					SwingUtilities.invokeLater(() -> {
						dialog.setTitle("エラー");
						dialog.setMessage("計測中にエラーが発生しました。");
					});
				}
			}
			Toolkit.getDefaultToolkit().beep();
			SwingUtilities.invokeLater(() -> {
				dialog.setTitle("Time Out");
				dialog.setMessage(message);
				// Restores the chosen minutes, e.g. lt 180000 gives index 2.
				cb.setSelectedIndex(lt/1000/60 - 1);
				cl.next(p1);
				bt.setEnabled(true);
			});
		}
	}
}
