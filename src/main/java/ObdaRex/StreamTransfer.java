/*
 * Wraps the source and sink of a transfer and counts the bytes moved. Each stream is either
 * supplied by the caller or opened from a local file. readBytes and writeBytes add to byteCount,
 * and close shuts only the streams this object opened unless includeStreams is set. For a file
 * target, openOutput builds the path from fileName, so fileName must be set first.
 */
package ObdaRex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

class StreamTransfer extends AbstractTransfer {
	
	String remoteDir = "";
	String remoteName = "";
	
	OutputStream output = null;
	/**
	 * True only when openOutput created the file stream; close then closes it even without
	 * includeStreams.
	 */
	boolean localOutput = false;
	InputStream input = null;
	boolean localInput = false;
	long byteCount = 0L;
	String fileName = "";
	String fileDate = "";
	
	int mode = 0;
	int type = 0;
	boolean ascii = false;

	StreamTransfer(int type) {
		this.type = type;
	}

	/**
	 * A given stream wins over a directory. With neither, or with fileName empty, nothing is
	 * opened and output keeps its earlier value.
	 */
	public void openOutput(String directory, OutputStream output, boolean overwrite) throws TransferException {
		if (output != null) {
			this.localOutput = false;
			this.output = output;
		} else if (directory != null && directory.length() > 0 && fileName != null
				&& fileName.length() > 0) {
			this.localOutput = true;
			if (!directory.endsWith("/")) {
				directory += "/"; // separator
			}
			File f = new File(directory + fileName);
			// An existing file is refused with error 613 unless overwrite is true.
			if (!overwrite && f.exists()) {
				throw new TransferException(613, "LocalFile exists and Overwrite is set to False.");
			}
			try {
				this.output = new BufferedOutputStream(new FileOutputStream(directory + fileName));
			} catch (IOException e) {
				throw new TransferException(e);
			}
		}
	}
	
	/**
	 * A caller's stream takes the given fileName, or "unnamedfile" when none is given. A local
	 * path opens that file and records its name and its last-modified time, formatted with a
	 * trailing literal Z.
	 */
	public void openInput(String name, InputStream input, String fileName) throws IOException {
		if (input != null) {
			this.localInput = false;
			this.input = input;
			if( fileName != null && fileName.length() > 0) {
				this.fileName = fileName;
			} else {
				this.fileName = "unnamedfile";
			}
		} else if (name != null && name.length() > 0) {
			this.localInput = true;	
			this.input = new BufferedInputStream(new FileInputStream(name));
			File f = new File(name);
			this.fileName = f.getName();
			this.fileDate = DateFormatter.format(new Date(f.lastModified()), "yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'");
		}
		if(this.input != null) {
			// The size comes from available(), an estimate of the bytes readable without blocking,
			// which need not be the full length of a caller's stream.
			setSize(this.input.available());
		}
	}
	
	public void writeBytes(byte[] b) throws IOException {
		if (b != null && b.length > 0) {
			// Bytes are counted even when no output stream is open.
			this.byteCount += b.length;
			if (this.output != null) {
				this.output.write(b);
			}
		}
	}

	public int readBytes(byte[] b) throws IOException {
		int count = this.input.read(b);
		// read returns -1 at the end of the stream, and that value is not counted.
		if (count > 0) {
			this.byteCount += count;
		}
		return count;
	}

	public void close(boolean includeStreams) throws IOException {
		// With includeStreams true, caller-supplied streams are closed as well.
		if(this.output !=null && (this.localOutput || includeStreams)) {
			this.output.close();
		}
		if(this.input !=null && (this.localInput || includeStreams)) {
			this.input.close();
		}
	}
	
	public void closeQuietly(boolean includeStreams) {
		try {
			close(includeStreams);
		} catch (IOException ex) { }
	}
	
	public int getByteCount() {
		return toInt(this.byteCount);
	}
	
}
