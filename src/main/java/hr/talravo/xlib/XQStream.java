/*
 * Reads a checksummed container laid out as a version block followed by a chain of blocks, where
 * each chain marker holds the offset of the next one. loadHeaders walks that chain and loads group
 * and header records into the Groups map keyed by group id; a header can come before its group,
 * and a placeholder group then collects it until the real group replaces it. Every record is
 * checked against a CRC32 that the input stream computes and resets before each checked span.
 * Callers must open() a seekable stream and run loadHeaders() before fetching resources by group
 * name, header index and resource index.
 */
package hr.talravo.xlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XQStream {

    /**
     * Low 16 bits ORed into every prefix by setSuffix; a wider suffix would overlap the prefix
     * bits.
     */
    public static final int XXSuffix = 0x5858;
    public static final int XQEPrefix = 0x51450000;
    public static final int XQFPrefix = 0x51460000;
    public static final int XQGPrefix = 0x51470000;
    public static final int XQHPrefix = 0x51480000;
    public static final int XQNPrefix = 0x514E0000;
    protected int XFMarker;
    protected int XNMarker;
    protected int XGMarker;
    protected int XHMarker;
    protected int XEMarker;
    protected int Suffix;
    /**
     * Offset of the chain marker being read; each accepted marker's Next value replaces it.
     */
    protected long lastStart;

    public boolean loadHeaders() throws Exception {
        boolean result;
        boolean atEnd;
        result = loadVersion();
        // The version block is an RMarker (8 bytes) plus a VersionHeader (75 bytes), and the first
        // chain marker sits 24 bytes past it: 8 + 75 + 24 = 107.
        lastStart = RMarker.size() + VersionHeader.size() + 24;
        atEnd = false;
        while ((result) && (inData.available() > 0)) {
            inData.seek(lastStart);
            // After this load the stream CRC covers only the 8-byte Next field, which the check
            // below compares against the marker's stored CRC.
            nextMarker.load(inData);
            if (nextMarker.Marker == XEMarker) {
                atEnd = true;
                break;
            }
            else if ((nextMarker.Marker == XNMarker) && (nextMarker.Next != 0) && (nextMarker.CRC == inData.getCrcValue())) {
                // The 16-byte chain marker has just been read, so the stream already sits at
                // lastStart + 16 and loadItem reads on without seeking.
                result = loadItem(lastStart + RNextMarker.size());
                lastStart = nextMarker.Next;
            }
            else {
                break;
            }
        }
        // True only when the end marker was reached; a failed version check, a failed item, an
        // unknown marker, a zero Next or running out of data all give false.
        return atEnd;
    }

    /**
     * Eight-byte tag: a 32-bit marker id and an unsigned 32-bit CRC of the record that follows it.
     */
    public static class RMarker {

        public int Marker;
        public long CRC;

        public boolean load(IXDataInputStream inData) throws Exception {
            Marker = inData.readInt();
            CRC = inData.readUnsignedInt();

            return true;
        }

        public static int size() {
            return 8;
        }

    }

    public static class RNextMarker {

        public int Marker;
        public long CRC;
        // Offset sljedećeg bloka
        public long Next;

        public boolean load(IXDataInputStream inData) throws Exception {
            Marker = inData.readInt();
            CRC = inData.readUnsignedInt();

            // Resetting after Marker and CRC means only the Next field is hashed.
            inData.resetCrc();
            Next = inData.readLongCrc();
            return true;
        }

        public static int size() {
            return RMarker.size() + 8;
        }

    }

    /**
     * Fixed 75-byte block: four ints, a long of flags and a 51-byte short string decoded into
     * Description.
     */
    public static class VersionHeader {

        public int HeaderVer;
        public int Ver;
        public int AppID;
        public int AppVer;
        public String Description;
        public long BooleanData;
        /**
         * The owning XQStream's shared strBuf; load overwrites it, so Description is decoded at
         * once, before another record reuses the buffer.
         */
        private byte[] buf;

        public VersionHeader(byte[] strBuf) {
            buf = strBuf;
        }

        public boolean load(IXDataInputStream inData) throws Exception {
            // The CRC starts here, which keeps the preceding marker out of it; loadVersion
            // compares the result with that marker's CRC.
            inData.resetCrc();

            HeaderVer = inData.readIntCrc();
            Ver = inData.readIntCrc();
            AppID = inData.readIntCrc();
            AppVer = inData.readIntCrc();
            BooleanData = inData.readLongCrc();
            inData.readFullyCrc(buf);
            Description = XTypeUtils.shortStringToString(buf);
            return true;
        }

        public static int size() {
            return 4 + 4 + 4 + 4 + 8 + 51;
        }
    }

    //** Group
    public static class Group {

        int GroupID;
        /**
         * Headers for this group id, including any read before the group record itself.
         */
        public final List<Header> Headers = new ArrayList<>();
        public long Start;
        public boolean OK;
        long GCRC;
        String GroupName;
        byte Locked;
        byte Deleted;
        long BooleanData;
        long GStart;
        long GLen;
        byte[] GData;
        private byte[] buf;

        public Group(byte[] strBuf) {
            buf = strBuf;
        }

        /**
         * Returns true when the CRC over all fields, GCRC included, equals crc from the preceding
         * marker; the fields are filled even when the check fails.
         */
        public boolean load(IXDataInputStream inData, long crc) throws Exception {
            inData.resetCrc();

            GCRC = inData.readUnsignedIntCrc();
            GroupID = inData.readIntCrc();
            inData.readFullyCrc(buf);
            GroupName = XTypeUtils.shortStringToString(buf);
            Locked = inData.readByteCrc();
            Deleted = inData.readByteCrc();
            BooleanData = inData.readLongCrc();
            GStart = inData.readLongCrc();
            GLen = inData.readLongCrc();

            return (crc == inData.getCrcValue());
        }

        public static int size() {
            // 4 + 4 + 51 + 1 + 1 + 8 + 8 + 8 = 85 bytes.
            return 4 + 4 + 51 + 1 + 1 + 8 + 8 + 8;
        }

    }

    //** Header
    public static class Header {

        public final List<ResHeader> RList = new ArrayList<>();

        public int GID;
        public int HID;
        public long Start;
        public boolean OK;
        public long HCRC;
        public byte Locked;
        public byte Deleted;
        public long BooleanData;
        public int Count;
        public long RStart;

        /**
         * Two checks: the 28 fixed bytes must match crc from the marker, then the Count resource
         * entries that follow must match HCRC read from the record.
         */
        public boolean load(IXDataInputStream inData, long crc) throws Exception {
            inData.resetCrc();

            HCRC = inData.readUnsignedIntCrc();
            GID = inData.readIntCrc();
            HID = inData.readIntCrc();
            Locked = inData.readByteCrc();
            Deleted = inData.readByteCrc();
            BooleanData = inData.readUnsignedIntCrc();
            // Read as unsigned 16-bit, so a header lists at most 65535 resources.
            Count = inData.readUnsignedShortCrc();
            RStart = inData.readLongCrc();

            boolean rez = (crc == inData.getCrcValue());
            if (rez) {
                // A fresh CRC, so HCRC is compared over the resource table alone, 16 bytes per
                // entry.
                inData.resetCrc();
                ResHeader rH;

                for (int i = 0; i < Count; i++) {
                    rH = new ResHeader();
                    rH.RCRC = inData.readUnsignedIntCrc();
                    rH.RID = inData.readIntCrc();
                    rH.RLen = inData.readLongCrc();
                    RList.add(rH);
                }

                rez = (HCRC == inData.getCrcValue());
            }
            return rez;
        }

        /**
         * Resources lie back to back after the header and its table, each RLen bytes long; idx
         * outside RList makes get throw.
         */
        public byte[] loadResource(IXDataInputStream inData, int idx) throws Exception {
            ResHeader rH = RList.get(idx);
            // Example: Start 1000, Count 3, idx 2, earlier lengths 10 and 20 give 1000 + 28 + 48 +
            // 10 + 20 = 1106.
            long start = Start + size() + RListSize();
            for (int i = 0; i < idx; i++) {
                start += RList.get(i).RLen;
            }

            inData.seek(start);
            // Rejects a negative length or one larger than the stream reports as available, before
            // the array is allocated.
            if ((rH.RLen < 0) || (rH.RLen > inData.available())) {
                throw new Exception();
            }
            byte[] rsc = new byte[(int) rH.RLen];
            inData.resetCrc();
            if (rH.RID < 0) {
                // negative RID marks a zlib-compressed resource; CRC covers the decompressed data
                inData.readFully(rsc);
                rsc = XZlibUtils.decompressBuffer(rsc);
                inData.crc().update(rsc);
                if (rH.RCRC != inData.getCrcValue()) {
                    throw new Exception();
                }
            }
            else {
                inData.readFullyCrc(rsc);
                if (rH.RCRC != inData.getCrcValue()) {
                    throw new Exception();
                }
            }
            return rsc;
        }

        public int RListSize() {
            return Count * ResHeader.size();
        }

        public static int size() {
            // 4 + 4 + 4 + 1 + 1 + 4 + 2 + 8 = 28 bytes.
            return 4 + 4 + 4 + 1 + 1 + 4 + 2 + 8;
        }

    }

    //** Res header
    public static class ResHeader {

        /**
         * Compared in loadResource with the CRC of the resource bytes.
         */
        public long RCRC;
        public int RID;
        public long RLen;

        public static int size() {
            return 4 + 4 + 8;
        }
    }

    /**
     * Keyed by group id; a later record with the same id replaces the earlier entry.
     */
    protected final Map<Integer, Group> Groups = new HashMap<>();
    protected IXDataInputStream inData;
    /**
     * One 51-byte scratch buffer shared by Version and every Group for their fixed-width names.
     */
    protected byte[] strBuf = new byte[51];
    protected RMarker marker = new RMarker();
    protected RNextMarker nextMarker = new RNextMarker();
    protected Group activeGroup;
    public VersionHeader Version = new VersionHeader(strBuf);

    public XQStream() {
        setSuffix(XXSuffix);
    }

    public XQStream(int aSuffix) {
        setSuffix(aSuffix);
    }

    /**
     * ORs the suffix into each prefix; with the default 0x5858 the end marker becomes 0x51455858.
     */
    public void setSuffix(int aSuffix) {
        Suffix = aSuffix;

        XFMarker = XQFPrefix | aSuffix;
        XNMarker = XQNPrefix | aSuffix;
        XGMarker = XQGPrefix | aSuffix;
        XHMarker = XQHPrefix | aSuffix;
        XEMarker = XQEPrefix | aSuffix;
    }

    public void setActiveGroup(String aGroupName) {
        activeGroup = findGroupName(aGroupName);
    }

    /**
     * Returns activeGroup without scanning when its name matches; otherwise scans Groups and
     * returns the first match in HashMap iteration order, or null. Placeholder groups have no
     * name, so the scan never matches them.
     */
    public Group findGroupName(String aGroupName) {
        Group rez;
        if ((activeGroup == null) || (!activeGroup.GroupName.equals(aGroupName))) {
            rez = null;
            for (Group grp : Groups.values()) {
                if (grp.GroupName != null && grp.GroupName.equals(aGroupName)) {
                    rez = grp;
                    break;
                }
            }
        }
        else {
            rez = activeGroup;
        }
        return rez;
    }

    /**
     * Only stores the stream; nothing is read until loadVersion or loadHeaders.
     */
    public boolean open(IXDataInputStream aInData) {
        inData = aInData;
        return true;
    }

    public boolean loadVersion() throws Exception {
        marker.load(inData);
        Version.load(inData);
        // Accepts only header version 1, with the marker CRC matching the CRC over the 75-byte
        // version block.
        return ((Version.HeaderVer == 1) && (marker.CRC == inData.getCrcValue()));
    }

    /**
     * itemPos is the offset of the item's RMarker, and Start is set just past it. Any marker other
     * than the group marker is read as a header.
     */
    protected boolean loadItem(long itemPos) throws Exception {
        boolean rez;
        marker.load(inData);
        if (marker.Marker == XGMarker) {
            Group grp = new Group(strBuf);
            grp.Start = itemPos + RMarker.size();
            rez = grp.load(inData, marker.CRC);
            if (rez) {
                // A group read after some of its headers takes over the headers its placeholder
                // collected, then replaces it.
                Group found = Groups.get(grp.GroupID);
                if (found != null) {
                    grp.Headers.addAll(found.Headers);
                }
                Groups.put(grp.GroupID, grp);
            }
        }
        else
        {
            Header hdr = new Header();
            hdr.Start = itemPos + RMarker.size();
            rez = hdr.load(inData, marker.CRC);
            if (rez) {
                Group grp = Groups.get(hdr.GID);
                // A header whose group has not been read yet gets a nameless placeholder group
                // with Start 0 and OK true.
                if (grp == null) {
                    grp = new Group(strBuf);
                    grp.Start = 0;
                    grp.OK = true;
                    grp.GroupID = hdr.GID;
                    Groups.put(grp.GroupID, grp);
                }
                grp.Headers.add(hdr);
            }
        }
        return rez;
    }

    /**
     * Returns null on any failure: unknown group name, index out of range, bad length or CRC
     * mismatch.
     */
    public byte[] loadResource(String qGroup, int qHeader, int resIndex) {
        Group grp;
        Header hdr;
        byte[] rsc = null;
        try {
            grp = findGroupName(qGroup);
            hdr = grp.Headers.get(qHeader);
            rsc = hdr.loadResource(inData, resIndex);
        }
        catch (Exception err) {
        }
        return rsc;
    }

    /**
     * Same lookup as loadResource, then decodes the bytes as UTF-8; any failure gives an empty
     * string, which looks the same as an empty resource.
     */
    public String loadStringResource(String qGroup, int qHeader, int resIndex) {
        Group grp;
        Header hdr;
        byte[] rsc;
        String rez = "";
        try {
            grp = findGroupName(qGroup);
            hdr = grp.Headers.get(qHeader);
            rsc = hdr.loadResource(inData, resIndex);
            rez = new String(rsc, "UTF-8");
        }
        catch (Exception err) {
        }
        return rez;
    }

}
