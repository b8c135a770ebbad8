/*
 * Holds the descriptive fields of a named item: label, description, tag, owner, size, format,
 * version, path, MIME type and raw content bytes. Each field has a plain getter and setter with no
 * checks, and the constructor leaves every field at its default.
 */
package ObdaRex;

public class SettingsBean {

	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;

	private String name;
	private String label;
	private String description;
	private String tag;
	private String owner;
	/**
	 * size is stored separately and is never derived from the length of content, so the two can
	 * differ.
	 */
	private int size;
	private String format;
	/**
	 * The content array is stored and returned as the same reference, so a change made through
	 * either side is seen by the other.
	 */
	private byte[] content;
	private int version;
	private String path;
	private String mimeType;

	public SettingsBean(){

	}

	public String getName(){
		return this.name;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
