/*
 * Supplies packet error texts: one fixed message, one built from two sizes.
 */
package ObdaRex;

class PacketErrorMessages {

    public static String synPacketError = "Expects SYN packet.";

    public static String invalidSizeMessage(int expected, int real){
        // For example, 20 and 12 give "Invalid packet size, expects '20' but it's '12'."
        return "Invalid packet size, expects '"+expected+"' but it's '"+real+"'.";
    }

}
