/*
 * Converts header text to and from RFC 2047 encoded words and decodes ISO-2022-JP escape runs,
 * with charsets chosen by a mode that follows the default locale. setMode fills primaryCharset,
 * which decodeBytes uses to turn incoming bytes into text. It also fills secondaryCharset, which
 * encodeBytes uses and which the keyword form of encodeWord uses for non-ASCII runs. The setters,
 * setCharsetSpec and parseCharset can override both charsets until resetMode reapplies the mode.
 * encodeMime splits text into runs by charset and hands each run to encodeSegment, which writes
 * plain or base64 encoded words and wraps lines through foldLine; decodeWord reverses this, and
 * dotStuff doubles line-leading dots.
 */
package ObdaRex;

import java.util.Locale;
import java.util.Vector;

class MimeCodec extends CharsetBase {
    
    private static Vector charsetNames = new Vector();
    static {
        charsetNames.addElement("");
        charsetNames.addElement("US-ASCII");
    }
    /**
     * Rebuilt on each setMode call as "" and US-ASCII, plus ISO-2022-JP in mode 1; it stays empty
     * when the codec is built with autoConfig false.
     */
    private Vector charsetList = new Vector();
    private int mode;
    /**
     * Charset that decodeBytes uses for incoming bytes; null or "" makes it fall back to
     * defaultString.
     */
    private String primaryCharset;
    /**
     * Charset for encodeBytes and the default for non-ASCII runs in encodeWord with a keyword;
     * null and "" both mean none.
     */
    private String secondaryCharset;
    
    /**
     * With autoConfig false, setMode never runs: mode is 0 and both charsets are null as in mode
     * 0, but charsetList stays empty.
     */
    public MimeCodec( boolean autoConfig ) {
        if( autoConfig ) {
            Locale locale = Locale.getDefault();
            // Locale.equals needs an exact match, so ja_JP or plain ja select mode 1, while ja
            // with another country or with a variant falls to mode 0.
            if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
                // Japanese text conversion
                setMode(1);
            } else {
                // De-fault text conversion
                setMode(0);
            }
        }
    }

    public MimeCodec() {
        this( true );
    }

    // mode 0: plain US-ASCII, mode 1: Japanese (ISO-2022-JP)
    void setMode(int mode) {
        // Any value outside 0..1 falls back to plain mode, so setMode(5) behaves as setMode(0).
        if (mode < 0 || mode >= 2) {
            mode = 0;
        }
        this.mode = mode;
        this.charsetList = new Vector();

        switch (this.mode) {
        case 0:
            this.primaryCharset = null;
            this.secondaryCharset = null;
            this.charsetList.addElement("");
            this.charsetList.addElement("US-ASCII");
            break;
        case 1:
            this.secondaryCharset = "ISO-2022-JP";
            // An empty primary charset makes decodeBytes use defaultString, while the secondary
            // ISO-2022-JP drives encodeBytes and encoded header words.
            this.primaryCharset = "";
            this.charsetList.addElement("");
            this.charsetList.addElement("US-ASCII");
            this.charsetList.addElement("ISO-2022-JP");
            break;
        default:
            break;
        }

    }

    int getMode() {
        return this.mode;
    }

    /**
     * Reapplies the current mode, discarding any charsets set since then through the setters,
     * setCharsetSpec or parseCharset.
     */
    void resetMode() {
        setMode(this.mode);
    }

    /**
     * Joins the two charsets as "primary/secondary". The secondary is dropped when empty or equal
     * to the primary, and the slash is dropped when the primary is empty: mode 1 gives
     * "ISO-2022-JP", and primary UTF-8 with secondary ISO-2022-JP gives "UTF-8/ISO-2022-JP".
     */
    String getCharsetSpec() {
        String charsetSpec = null;
        charsetSpec = (this.primaryCharset == null ? "" : this.primaryCharset);
        if (this.secondaryCharset != null
                && this.secondaryCharset.length() > 0
                && ! charsetSpec.equals(this.secondaryCharset)) {
            charsetSpec += (charsetSpec.length() > 0 ? "/" : "")
                    + this.secondaryCharset;
        }
        return charsetSpec;
    }

    /**
     * Splits at the first '/': "A/B" sets primary A and secondary B, while a spec without a slash
     * such as "UTF-8" sets both to it. A null spec counts as "", which sets both to "".
     */
    void setCharsetSpec(String charsetSpec) {
        if (charsetSpec == null)
            charsetSpec = "";

        int pos = charsetSpec.indexOf('/');
        this.primaryCharset = (pos == -1 ? charsetSpec : charsetSpec
                .substring(0, pos));
        this.secondaryCharset = (pos == -1 ? charsetSpec : charsetSpec
                .substring(pos + 1));
    }

    String getPrimaryCharset() {
        return this.primaryCharset == null ? "" : this.primaryCharset;
    }

    /**
     * Stores null as given; the getters and decodeBytes treat null like "".
     */
    void setPrimaryCharset(String charset) {
        this.primaryCharset = charset;
    }

    void setSecondaryCharset(String charset) {
        this.secondaryCharset = charset == null ? "" : charset;
    }

    String getSecondaryCharset() {
        return this.secondaryCharset == null ? "" : this.secondaryCharset;
    }

    // ----------------------------- help functions ---------------------------

    private static int foldLine(ByteBuilder buffer, byte[] w, int lineLen, int lineLenMax) {
        // Returns the new column; folds at the last space or tab once lineLen passes lineLenMax,
        // and not at all when the buffer holds neither.
        buffer.append(w);
        lineLen += w.length;
        if (lineLen > lineLenMax) { // fold
            // The break point is the last space or tab anywhere in the buffer, not only inside w.
            int pos = Math.max(buffer.lastIndexOf(SPACE), buffer.lastIndexOf(TAB));
            if (pos == -1) {
                return lineLen; // nowhere to fold
            }
            // Walks back over the whitespace run before pos. If the run starts right after a CR or
            // LF, folding would leave a line holding only whitespace, so the line is left long;
            // index 0 is never examined.
            for (int i = pos - 1; i > 0; i--) {
                byte b = buffer.byteAt(i);
                if (b == '\n' ||  b == '\r') {
                    return lineLen; // no fold
                }
                if (b != '\t' && b != ' ') {
                    break;
                }
            }
            // fold at the last whitespace
            byte[] wrapped = buffer.bytesFrom(pos);
            buffer.truncate(pos);buffer.append(CRLF);buffer.append(wrapped);
            lineLen = wrapped.length;
        }
        return lineLen;
    }

    private static void encodeSegment(ByteBuilder buffer, String word, String currentCharset, String previousCharset, int lineLenMax) {
        // The current column is the byte count since the last CRLF. lastIndexOf gives -1 when
        // there is none, so the +2 result of 1 is reset to 0; for "Subject: abc" with no CRLF the
        // column is 12.
        int lineLen = buffer.lastIndexOf(CRLF) + 2;
        if (lineLen == 1) {
            lineLen = 0;
        }
        lineLen = buffer.length() - lineLen;

        // Plain text goes through foldLine word by word, so long lines break only at whitespace.
        if (currentCharset.equals("") || currentCharset.equals("US-ASCII")) {
            StringBuffer w = new StringBuffer();
            char c = 0;
            for (int i = 0; i < word.length(); i++) {
                c = word.charAt(i);
                if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                    /* end of word. append bytes */
                    lineLen = foldLine(buffer, asciiBytes(w.toString()), lineLen, lineLenMax);
                    // Each whitespace character begins the next chunk, so "a b" gives "a" and "
                    // b", and a fold puts the line break before the blank.
                    w = new StringBuffer(c + "");
                } else {
                    w.append(c);
                }
            }

            /* append last word */
            foldLine(buffer, asciiBytes(w.toString()), lineLen, lineLenMax);
            return;
        }

        ByteBuilder eWord = new ByteBuilder();
        Base64Encoder base64 = new Base64Encoder(null, new Object());
        base64.setFormat(1); // "B" encoding
        base64.setWrapLines(false);

        // After unencoded output, a leading blank is written as a plain byte outside the encoded
        // word. After an encoded run, eWord starts with SPACE instead, which separates the two
        // encoded words.
        if (previousCharset.equals("")) {
            char c = word.charAt(0);
            if (c == ' ' || c == '\t') {
                lineLen = foldLine(buffer, new byte[] { (byte) c }, lineLen, lineLenMax);
                word = word.substring(1);
            }
        } else {
            eWord.reset(SPACE);
        }

        int pos = 0;
        int blength;  // length of bytes
        byte[] wordStart = asciiBytes("=?" + currentCharset + "?B?");
        byte[] wordEnd = asciiBytes("?=");
        // Byte budget per encoded word: with lineLenMax 76 and UTF-8, "=?UTF-8?B?" is 10 bytes and
        // "?=" is 2, so 76-4-12 = 60 characters, and 60*3/4 gives 45.
        blength = (lineLenMax - 4 - (wordStart.length + wordEnd.length));
        blength = blength * 3 / 4; // base64 turns 3 bytes into 4 characters


        int i = 0;
        String w;
        byte[] wb;

        while (pos < word.length()) {
            try {
                int delta = blength - lineLen;

                // too little room left: measure from the last whitespace instead
                if (delta < 16) {
                    int blankPos = Math.max(buffer.lastIndexOf(SPACE), buffer.lastIndexOf(TAB));
                    int offset = buffer.length() - blankPos;
                    delta = blength - offset;
                }

                // Still under 16 after remeasuring: assume a fresh line and use blength - 1.
                if (delta < 16) {
                    delta = blength - 1;
                }

                // Characters per chunk: with delta 45, 45*3/4 = 33, /2 = 16, and minus 2 gives 14,
                // so pos advances 14 characters. The last chunk is cut at the word's end and skips
                // the minus 2.
                i = pos + delta * 3 / 4 / 2;
                if (i > word.length()) {
                    i = word.length();
                } else {
                    i -= 2;
                }
                w = word.substring(pos, i);
                wb = encode(w, currentCharset);
                base64.setDecodedData(wb);
                base64.encode();
                wb = base64.getEncodedData();
                eWord.append(wordStart, 0, wordStart.length);
                eWord.append(wb, 0, wb.length);
                eWord.append(wordEnd, 0, wordEnd.length);
                // A CRLF after every chunk but the last puts the next encoded word on its own
                // line, led by the SPACE that eWord is reset with.
                if (i < word.length()) {
                    eWord.append(CRLF, 0, CRLF.length);
                }
                // Folds against blength, the byte budget, rather than lineLenMax.
                lineLen = foldLine(buffer, eWord.toByteArray(), lineLen, blength);
                pos = i;
                eWord.reset(SPACE);
            } catch (Exception e) {
                break; // a chunk that cannot be encoded ends the word
            }
        }
    }

    private static String charsetForChar(char c) {
        // characters outside 7-bit ASCII need UTF-8
        if ((c & 0xFF80) != 0) {
            return "UTF-8";
        } else {
            return "";
        }
    }

    /**
     * No keyword and no default charset, so every non-ASCII run is encoded as UTF-8.
     */
    String encodeWord(String word, int lineLenMax) {
        return encodeMime("", word, lineLenMax, "");
    }

    /**
     * Writes the keyword first and encodes non-ASCII runs in the secondary charset when one is
     * set, so mode 1 yields ISO-2022-JP words; with none set it falls back to UTF-8.
     */
    String encodeWord(String keyword, String word, int lineLenMax) {
        return encodeMime(keyword, word, lineLenMax,
                this.secondaryCharset == null ? "" : this.secondaryCharset);
    }

    /**
     * Groups characters into words, each led by its whitespace, and collects the words into a
     * segment that shares one charset. When the charset must change, the segment so far is flushed
     * through encodeSegment and the current word starts the new run. Once a run is encoded, later
     * ASCII words join it, because only a quote switches the charset back to "".
     */
    private static String encodeMime(String keyword, String str, int lineLenMax, String defaultCharset) {
        ByteBuilder headerLine = new ByteBuilder();
        headerLine.append(keyword);
        String segment = ""; // word segmented by spaces
        String word = ""; // word segmented by charset
        String previousCharset = ""; // previous effective charset
        String c_charset = ""; // charset of current character
        String charset = ""; // current effective charset
        char c;


        for (int i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            // Line breaks in str act as spaces, so they only separate words and never reach the
            // output as they are.
            if (c == '\r' || c == '\n') {
                c = ' ';
            }
            // A blank closes the current word into segment and starts the next word with the blank
            // itself; c_charset is reset so the next character is checked again.
            if (c == ' ' || c == '\t') {
                segment += word;
                word = c + "";
                c_charset = "";
            } else if (c == '\"') {
                // an unescaped quote is written on its own, unencoded
                if (!word.endsWith("\\")) {
                    // The pending text is written in the current charset and the quote as plain
                    // ASCII. All charset state then returns to "", so text after the quote starts
                    // unencoded.
                    word = segment + word;
                    if (word.length() > 0) {
                        encodeSegment(headerLine, word, charset, previousCharset, lineLenMax);
                    }
                    segment = "";
                    encodeSegment(headerLine, "\"", "", charset, lineLenMax);
                    charset = previousCharset = c_charset = "";
                    word = "";
                } else {
                    word += c;
                }
            } else {
                String currentCharset = charsetForChar(c);
                if (!currentCharset.equals(c_charset)) {
                    // Same charset as the run: only record it, with no flush.
                    if (currentCharset.equals(charset)) {
                        c_charset = currentCharset;
                    } else if (!charset.equals(defaultCharset)
                            && defaultCharset.length() > 0) {
                        // With a default charset, any change moves the run to that default: for
                        // example, 'é' under ISO-2022-JP starts an ISO-2022-JP run, and the
                        // earlier words are flushed in the old charset.
                        if (segment.length() > 0)
                            encodeSegment(headerLine, segment, charset, previousCharset, lineLenMax);
                        segment = "";
                        previousCharset = charset;
                        charset = defaultCharset;
                        c_charset = defaultCharset;
                    } else if (!currentCharset.equals("") && defaultCharset.length() == 0) {
                        // Without a default, the first non-ASCII character starts a run in its own
                        // charset, which is UTF-8.
                        if (segment.length() > 0)
                            encodeSegment(headerLine, segment, charset, previousCharset, lineLenMax);
                        segment = "";
                        previousCharset = charset;
                        charset = currentCharset;
                        c_charset = currentCharset;
                    }
                }
                word += c;
            }
        }

        // The final word joins the segment, and everything left is written, even when it is empty.
        segment += word;
        encodeSegment(headerLine, segment, charset, previousCharset, lineLenMax);

        return asciiString( headerLine.toByteArray() );
    }

    /**
     * Works in two passes: RFC 2047 encoded words are decoded in place first, then any ISO-2022-JP
     * escape runs left in the text are decoded, and the result is trimmed.
     */
    String decodeWord(String encodedStr) {
        String decodedStr = "";
        int ePos = 0; // end position of a previous encoded word at RFC2047
        Base64Encoder base64 = new Base64Encoder(null, new Object());

        while (true) {
            // find start position of RFC2047 encoded word
            int sPos = encodedStr.indexOf("=?", ePos);
            if (sPos == -1)
                break;
            // sPos now points past "=?"; without a later "?=", the rest of the text is kept as it
            // is.
            sPos += 2;
            if (encodedStr.indexOf("?=", sPos) == -1)
                break;

            // text before the encoded word; trimmed once something has been decoded
            String unencodedStr = encodedStr.substring(ePos, sPos - 2);
            decodedStr += decodedStr.length() > 0 ? unencodedStr.trim() : unencodedStr;
            ePos = sPos - 2; // a word left undecoded is kept from its "=?"

            int encodingPos;
            int textPos;
            int textEnd;
            byte[] wordBytes; // decoded bytes
            String charset; // encode charset

            // Parses the layout "=?charset?encoding?text?=": "=?UTF-8?B?xxx?= rest" gives charset
            // UTF-8, encoding B and text xxx.
            encodingPos = encodedStr.indexOf('?', sPos);
            if (encodingPos == -1)
                break;
            charset = encodedStr.substring(sPos, encodingPos);

            textPos = encodedStr.indexOf('?', ++encodingPos);
            if (textPos == -1)
                break;
            String encoding = encodedStr.substring(encodingPos, textPos);

            textEnd = encodedStr.indexOf("?=", ++textPos);
            if (textEnd == -1)
                break;
            String encodedWord = encodedStr.substring(textPos, textEnd);

            try {
                // 1 selects "B" encoding, 2 "Q" encoding
                int encType = encoding.equalsIgnoreCase("b") ? 1 : 2;
                if (encType == 2) {
                    // "_" stands for a space in "Q" encoding; "=5F" stays an underscore
                    encodedWord = encodedWord.replace('_', ' ');
                }
                base64.setEncodedData(asciiBytes(encodedWord));
                base64.setFormat(encType);
                base64.decode(1);
                wordBytes = base64.getDecodedData();
                String decodedWord = decode(wordBytes, charset);

                decodedStr = decodedStr + decodedWord;
            } catch (Exception e) {
                // a word that cannot be decoded is skipped
            }

            // start position of the unencodedStr
            ePos = textEnd + 2;

            // One space right after an encoded word is dropped, so "?= rest" continues with
            // "rest".
            if (encodedStr.indexOf(' ', ePos) == ePos) {
                ePos++;
            }
        }

        // Text after the last complete encoded word stays raw, including any word whose header was
        // cut short.
        encodedStr = decodedStr + encodedStr.substring(ePos);
        decodedStr = "";

        // ESC $ @ or ESC $ B starts JIS text, ESC ( B or ESC ( J ends it
        int byteStart;
        int byteEnd = 0;
        while (true) {
            // The run starts at whichever of the two start sequences comes first.
            byteStart = encodedStr.indexOf("\u001B$@", byteEnd);
            int bStart = encodedStr.indexOf("\u001B$B", byteEnd);
            if (byteStart == -1 || (bStart != -1 && bStart < byteStart)) {
                byteStart = bStart;
            }
            if (byteStart == -1)
                break;
            // text before the run
            decodedStr += encodedStr.substring(byteEnd, byteStart);

            // ESC ( B is searched first, and ESC ( J only when no ESC ( B follows; byteEnd then
            // moves past the 3 bytes of the end sequence.
            byteEnd = encodedStr.indexOf("\u001B(B", byteStart);
            if (byteEnd == -1) {
                byteEnd = encodedStr.indexOf("\u001B(J", byteStart);
            }
            if (byteEnd == -1)
                byteEnd = encodedStr.length(); // no end sequence: the run goes to the end
            else
                byteEnd += 3;

            // A run that fails to decode is dropped, and scanning resumes after it.
            try {
                byte[] jisbytes = asciiBytes(encodedStr.substring(byteStart, byteEnd));
                decodedStr += decode(jisbytes, "ISO-2022-JP");
            } catch (Exception e) {
            }
        }

        // text after the last run
        if (byteEnd < encodedStr.length()) {
            decodedStr += encodedStr.substring(byteEnd);
        }

        return decodedStr.trim();
    }

    /**
     * Both decodeBytes forms use primaryCharset when it is non-empty and defaultString otherwise.
     */
    String decodeBytes(byte[] bytes, int offset, int length) {
        if (this.primaryCharset != null && this.primaryCharset.length() > 0) {
            return decode(bytes, offset, length, this.primaryCharset);
        } else {
        	return defaultString(bytes, offset, length);
        }
    }

    String decodeBytes(byte[] bytes) {
        if (this.primaryCharset != null && this.primaryCharset.length() > 0) {
            return decode(bytes, this.primaryCharset);
        } else {
        	return defaultString(bytes);
        }
    }

    /**
     * Outgoing bytes use secondaryCharset, so encoding and decoding may use different charsets.
     */
    byte[] encodeBytes(String str) throws CharsetException {
        return this.secondaryCharset != null && this.secondaryCharset.length() > 0 ? 
        		encode(str, this.secondaryCharset) : 
                defaultBytes(str);
    }

    /**
     * Takes the charset parameter of a Content-Type value into primaryCharset, so 'text/plain;
     * Charset="UTF-8"; format=flowed' gives UTF-8. The name is matched without regard to case, and
     * the value runs to the next ';' or the end, is trimmed and loses one quote at each end.
     * Without "charset" or '=', the field is left unchanged.
     */
    void parseCharset(String contentType) {
        String charset = "charset";
        String lowerContentType = contentType.toLowerCase();
        int cpos = lowerContentType.indexOf(charset);
        if (cpos == -1)
            return;
        int spos = contentType.indexOf('=', cpos);
        if (spos == -1)
            return;
        spos++;
        int epos = contentType.indexOf(';', spos);
        this.primaryCharset = (epos == -1 ? contentType.substring(spos) : contentType.substring(spos, epos));
        this.primaryCharset = this.primaryCharset.trim();
        if (this.primaryCharset.startsWith("\"")) {
            this.primaryCharset = this.primaryCharset.substring(1);
        }
        if (this.primaryCharset.endsWith("\"")) {
            this.primaryCharset = this.primaryCharset.substring(0, this.primaryCharset.length() - 1);
        }
    }
    
    /**
     * Doubles a leading dot and every dot that follows a line feed.
     */
    static ByteBuilder dotStuff(ByteBuilder data) {
        int start = 0;
        int end = 0;
        byte[] dot = asciiBytes(".");
        byte[] lfDot = asciiBytes("\n.");
        ByteBuilder out = new ByteBuilder();

        /* check the first character. */
        if (data.indexOf(dot) == 0) {
            // A dot at offset 0 has no line feed before it, so it is doubled here: ".a\n.b"
            // becomes "..a\n..b".
            out.append(dot);
            out.append(dot);
            start = 1;
        }
        while (true) {
            end = data.indexOf(lfDot, start);
            // start moves past "\n." so each dot is doubled once.
            if (end >= 0) {
                out.append(data.slice(start, end));
                out.append(lfDot);
                out.append(dot);
                start = end + 2;
            } else {
                out.append(data.slice(start, data.length()));
                break;
            }
        }

        return out;
    }

}
