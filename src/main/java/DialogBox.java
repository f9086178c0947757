import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * タイマーからのメッセージを表示するダイアログ.
 * Not modal, so the timer window goes on updating behind it.
 */
public class DialogBox extends JDialog {

	JLabel label = new JLabel();

	DialogBox(){
		this.add(label);
	}

	/**
	 * メッセージを表示する.
	 */
	public void setMessage(String message) {
		label.setText(message);
		this.pack();
		this.setVisible(true);
	}
}
