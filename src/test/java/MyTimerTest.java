/*
 * Tests drive a fresh MyTimer for each test through its fields. Each test clicks start, then
 * lowers the runner's field st by lt to force a time-out without waiting, and polls the UI with
 * waitFor. Listeners record which thread each label or button change ran on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MyTimerTest {

	MyTimer t = new MyTimer();

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, then asserts once more so a
		// condition that never holds fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void choicesAreOneToSixtyMinutesWithThreeChosen() {
		assertEquals(60, t.cb.getItemCount());
		assertEquals(1, t.cb.getItemAt(0));
		assertEquals(60, t.cb.getItemAt(59));
		assertEquals(2, t.cb.getSelectedIndex());
		// Index 2 holds 3, so lt is 3 × 60 × 1000 = 180000; index 4 gives 5 minutes, 300000.
		assertEquals(180000, t.lt);
		t.cb.setSelectedIndex(4);
		assertEquals(300000, t.lt);
	}

	@Test
	public void startShowsChosenTimeAndCountsDown() throws Exception {
		List<Object> minutes = new ArrayList<>();
		List<Object> seconds = new ArrayList<>();
		List<Boolean> onEventThread = new ArrayList<>();
		t.label1.addPropertyChangeListener("text", e -> minutes.add(e.getNewValue()));
		t.label2.addPropertyChangeListener("text", e -> seconds.add(e.getNewValue()));
		t.label2.addPropertyChangeListener("text", e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		// invokeAndWait returns only after the click has run on the event thread, so the first
		// label texts are already recorded.
		SwingUtilities.invokeAndWait(t.bt::doClick);
		assertFalse(t.bt.isEnabled());
		assertTrue(t.p1.getComponent(1).isVisible());
		assertEquals("3", minutes.get(0));
		assertEquals("0", seconds.get(0));
		// One second after 3:00 the labels read 2 and 59.
		waitFor(() -> t.label1.getText().equals("2") && t.label2.getText().equals("59"));
		assertFalse(onEventThread.contains(false));
	}

	@Test
	public void timeOutShowsMessageAndReturnsToFirstCard() throws InterruptedException {
		t.box.setText("終わり");
		t.bt.doClick();
		List<Boolean> onEventThread = new ArrayList<>();
		// Added after the click, so only the re-enable at time-out is recorded, once, on the event
		// thread.
		t.bt.addPropertyChangeListener("enabled", e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		t.rt.st -= t.lt;
		waitFor(() -> t.bt.isEnabled());
		assertTrue(t.dialog.isVisible());
		assertEquals("Time Out", t.dialog.getTitle());
		assertEquals("終わり", t.dialog.label.getText());
		assertTrue(t.p1.getComponent(0).isVisible());
		assertEquals(2, t.cb.getSelectedIndex());
		assertEquals(List.of(true), onEventThread);
	}

	@Test
	public void interruptShowsErrorAndCountdownGoesOn() throws InterruptedException {
		t.bt.doClick();
		// The error dialog appears, yet the countdown still reaches its time-out.
		t.rt.interrupt();
		waitFor(() -> t.dialog.isVisible());
		assertEquals("エラー", t.dialog.getTitle());
		assertEquals("計測中にエラーが発生しました。", t.dialog.label.getText());
		t.rt.st -= t.lt;
		waitFor(() -> t.bt.isEnabled());
		assertEquals("Time Out", t.dialog.getTitle());
	}
}
