/*
 * Holds a proxy's address, port and login as plain public fields.
 */
package im.zego.zegoexpress.entity;

/**
 * A proxy server.
 */
public class ZegoProxyInfo {
    public String ip;
    public int port;
    public String userName;
    public String password;
}
