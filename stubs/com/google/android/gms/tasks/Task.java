// Plain stand-in for a Google Play services task: it is already complete when made, so a listener
// added to it is called at once.
package com.google.android.gms.tasks;

public class Task<TResult> {

	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		// Called at once here; Play services runs listeners later on the main thread.
		listener.onComplete(this);
		return this;
	}
}
