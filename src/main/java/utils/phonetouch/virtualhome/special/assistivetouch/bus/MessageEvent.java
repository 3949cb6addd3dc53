/*
 * Immutable EventBus payload: a message key plus two ints; the constructor takes pos before data.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.bus;

public class MessageEvent {

	public final String message;
	public final int data;
	public final int pos;

	public MessageEvent(String message, int pos, int data) {
		this.message = message;
		this.pos = pos;
		this.data = data;
	}
}
