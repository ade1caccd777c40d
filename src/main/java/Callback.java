/**
 * Single no-argument action that callers hand over and run later.
 */
public interface Callback {
	void run();
}
