// Stand-in for the closed SMSSDK (not its code): receives SMSSDK results, on a worker thread.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
