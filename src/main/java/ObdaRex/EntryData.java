/*
 * Pairs an entry header with its data bytes; bit 0 of the header flags marks compression.
 */
package ObdaRex;

class EntryData {
	public EntryHeader header;
	public byte[] data;

	public EntryData() {
		this(new EntryHeader());
	}

	public EntryData(EntryHeader h) {
		header = h;
	}

	public boolean isCompressed() {
		return (header.flags & 0x01) > 0;
	}
}
