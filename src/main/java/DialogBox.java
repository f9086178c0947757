import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * タイマーからのメッセージを表示するダイアログ.
 * Not modal, so the countdown thread that shows it goes on.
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
