/*
 * Defines resource and header type codes and, when constructed, opens an XQStream over the given
 * stream and loads its headers.
 */
package hr.talravo.xlib;

public class XQStreamFiler {
    
    public static int XR_EMPTY = 0;
    public static int XR_STRING = 1;
    public static int XR_STREAM = 2;
    public static int XR_OBJECT = 3;
    public static int XR_ITEM = 4;
    public static int XR_COMPONENT = 5;
    public static int XR_INDEX = 6;
    public static int XR_INTEGER = 10;
    public static int XR_RGN = 1000;
    public static int XR_IMAGE = 1001;
    public static int XR_BITMAP = 1002;
    public static int XR_ICON = 1003;
    public static int XR_JPEG = 1004;
    public static int XR_GIF = 1005;
    public static int XR_PNG = 1006;
    public static int XR_FOTO = 1200;
    public static int XR_SOUND = 1500;
    public static int XR_FLASH = 1600;
    
    /**
     * Each XRC_ code is the negative of its XR_ code; XQStream treats a negative resource id as
     * zlib-compressed.
     */
    public static int XRC_STRING = -XR_STRING;
    public static int XRC_STREAM = -XR_STREAM;
    public static int XRC_OBJECT = -XR_OBJECT;
    public static int XRC_ITEM = -XR_ITEM;
    public static int XRC_COMPONENT = -XR_COMPONENT;
    public static int XRC_INDEX = -XR_INDEX;
    public static int XRC_INTEGER = -XR_INTEGER;
    public static int XRC_RGN = -XR_RGN;
    public static int XRC_IMAGE = -XR_IMAGE;
    public static int XRC_BITMAP = -XR_BITMAP;
    public static int XRC_JPEG = -XR_JPEG;
    public static int XRC_GIF = -XR_GIF;
    public static int XRC_PNG = -XR_PNG;
    public static int XRC_SOUND = -XR_SOUND;
    public static int XRC_FLASH = -XR_FLASH;
    
    
    /**
     * These values repeat the first five XR_ codes.
     */
    public static int XH_STRING = 1;
    public static int XH_STREAM = 2;
    public static int XH_OBJECT = 3;
    public static int XH_ITEM = 4;
    public static int XH_COMPONENT = 5;

    /**
     * Built with the default constructor, so its markers use the 0x5858 suffix.
     */
    private XQStream qStream = new XQStream();

    /**
     * Read errors propagate as exceptions, but the boolean from loadHeaders, which is false for an
     * incomplete chain, is discarded.
     */
    public XQStreamFiler(IXDataInputStream aStream) throws Exception {
        qStream.open(aStream);
        qStream.loadHeaders();
    }

}
