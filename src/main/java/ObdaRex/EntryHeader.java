package ObdaRex;

/**
 * The header of an EntryData; bit 0 of flags marks compressed data.
 */
class EntryHeader {

	int flags;

}
