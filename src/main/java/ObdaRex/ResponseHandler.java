/*
 * Callback interface for reported events: raw data, messages, connection details, status, reply
 * codes, listings, warnings, errors, progress, file events, transfers and renames.
 */
package ObdaRex;

public interface ResponseHandler {
	void onData(byte[] data);
	void onMessage(String id);
	void onConnect(String title, String command, String feature, boolean negotiation);
	void onStatus(String message);
	void onResponse(int code, String title);
	void onListing(String details, String[] permLines);
	void onWarning(String msg);
	void onProgress(String file);
	void onError(String msg);
	void onFileEvent(String file, String status);
	void onTransfer(String msg, String id, String fileName, boolean clientToServer);
	void onRename(String msg, String id);
}
