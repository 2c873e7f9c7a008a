/*
 * Builds MP4-style boxes in memory as a tree and turns them into bytes. Each box holds a
 * four-character type packed into an int, an optional version-and-flags header, and either raw
 * data or child boxes, but not both, because addChild and setData each refuse once the other is
 * set. Sizes are worked out again from the children on every getSize call. toBytes writes the
 * size, type, header and payload, recursing into children in the order they were added. getChild
 * looks up nested boxes by a dotted type path.
 */
package com.ralrivio.object.remover.sdk.video_watermark_editor;

public class mp4_info {

    /**
     * Holds one character per byte, the first character in the high byte.
     */
    private int type;
    /**
     * -1 means no header; only values 0 to 127 add the 4-byte header, because the byte is signed
     * and tested with >= 0.
     */
    private byte subType;
    /**
     * Only the low 24 bits are written out.
     */
    private int flags;
    private byte[] bytes;
    private mp4_info[] mp4_infos;

    public mp4_info(String type) {
        this.type = encodeType(type);
        this.bytes = null;
        this.mp4_infos = null;
        this.subType = -1;
        this.flags = 0;
    }

    public mp4_info(String type, byte subType, int flags) {
        this.type = encodeType(type);
        this.bytes = null;
        this.mp4_infos = null;
        this.subType = subType;
        this.flags = flags;
    }

    // Packs the four characters of the box type into one int
    private int encodeType(String type) {
        // The string needs at least four characters, or charAt throws; any further characters are
        // ignored. Example: "ftyp" gives 0x66747970.
        int i = 0;
        i |= (((byte)type.charAt(0)) << 24);
        i |= (((byte)type.charAt(1)) << 16);
        i |= (((byte)type.charAt(2)) << 8);
        i |= (byte)type.charAt(3);
        return i;
    }

    /**
     * A cached value that only updateSize writes; toBytes reads it right after calling getSize.
     */
    private int size = 8;

    /**
     * A parent adds up each child's current size, so a child may still change after it is added.
     * Example: a box with a header and 10 data bytes is 8+4+10 = 22.
     */
    private void updateSize() {
        int size = 8;
        if(this.subType >= 0) size += 4;
        // Data takes precedence over children, which matches the rule that a box never holds both.
        if(this.bytes != null) size += this.bytes.length;
        else if(this.mp4_infos != null) {
            for(int i = 0; i<this.mp4_infos.length; i++) {
                size += this.mp4_infos[i].getSize();
            }
        }
        this.size = size;
    }

    public int getSize() {
        updateSize();
        return this.size;
    }

    public mp4_info getChild(String typePath) {
        if(this.mp4_infos == null) return null;
        // The limit of 2 splits "moov.trak.mdia" into "moov" and "trak.mdia", and the recursion
        // below handles the rest. With duplicate types, only the first match is searched.
        String[] typePaths = typePath.split("\\.", 2); // split off the first level
        for(mp4_info mp4_info:this.mp4_infos) {
            if(mp4_info.getType().equals(typePaths[0])) {
                return (typePaths.length != 1) ? mp4_info.getChild(typePaths[1]) : mp4_info;
            }
        }
        return null;
    }

    public boolean addChild(mp4_info mp4_info) {
        if(this.bytes != null) return false;
        if(mp4_info == null) return false;
        // The array grows by exactly one per call, and its order sets the order of serialization.
        mp4_info[] childboxes = new mp4_info[(this.mp4_infos != null) ? this.mp4_infos.length + 1 : 1];
        if(this.mp4_infos != null) System.arraycopy(this.mp4_infos, 0, childboxes, 0, this.mp4_infos.length);
        childboxes[childboxes.length - 1] = mp4_info;
        this.mp4_infos = childboxes;
        updateSize();
        return true;
    }

    public boolean setData(byte[] bytes) {
        if(this.mp4_infos != null) return false;
        if(bytes == null) return false;
        this.bytes = bytes;
        updateSize();
        return true;
    }


    public String getType() {
        // Reverses encodeType one byte at a time.
        return ""+((char)(byte)(type >> 24 & 0xFF))+
                ((char)(byte)(type >> 16 & 0xFF))+
                ((char)(byte)(type >> 8 & 0xFF))+
                ((char)(byte)(type & 0xFF));
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public byte[] toBytes() {
        // getSize refreshes this.size, which the header bytes below read.
        byte[] data = new byte[getSize()];
        int offset = 0;
        // Size and type are written big-endian, high byte first.
        data[offset+0] = (byte)(size >> 24 & 0xFF);
        data[offset+1] = (byte)(size >> 16 & 0xFF);
        data[offset+2] = (byte)(size >> 8 & 0xFF);
        data[offset+3] = (byte)(size & 0xFF);
        data[offset+4] = (byte)(type >> 24 & 0xFF);
        data[offset+5] = (byte)(type >> 16 & 0xFF);
        data[offset+6] = (byte)(type >> 8 & 0xFF);
        data[offset+7] = (byte)(type & 0xFF);
        offset += 8;
        if(this.subType >= 0) {
            // The version byte comes first, then the flags as three bytes.
            data[offset] = this.subType;
            data[offset+1] = (byte)(flags >> 16 & 0xFF);
            data[offset+2] = (byte)(flags >> 8 & 0xFF);
            data[offset+3] = (byte)(flags & 0xFF);
            offset += 4;
        }
        if(this.bytes != null) System.arraycopy(this.bytes, 0, data, offset, this.bytes.length);
        else if(this.mp4_infos != null) {
            // Each child lays out its own bytes, which are then placed one after another at the
            // running offset.
            for(mp4_info mp4_info:this.mp4_infos) {
                byte[] mp4_info_data = mp4_info.toBytes();
                System.arraycopy(mp4_info_data, 0, data, offset, mp4_info_data.length);
                offset += mp4_info_data.length;
            }
        }
        return data;
    }

    @Override
    public String toString() {
        String result = "";
        byte[] data = toBytes();
        for(int i = 0; i<data.length; i++) {
            // Starts a new line every 8 bytes, so 10 bytes print as one line of 8 and one line of
            // 2.
            if((i % 8) == 0 && i > 0) {
                result = result + (char) 10;
            }
            result += String.format("0x%02X", data[i]);
            if(i < data.length - 1) {
                result += ",";
                // No space goes after the last byte of a line, which is followed by the line
                // break.
                if((i % 8) < 7) result += " ";
            }
        }
        return result + (char) 10;
    }
}
