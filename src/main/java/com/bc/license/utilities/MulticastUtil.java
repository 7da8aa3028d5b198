/*
 * Helpers that choose network interfaces and addresses and send a datagram out of each chosen
 * interface. Two enums act as predicates: NICFilter tests interfaces and IDRSFilter tests
 * addresses. getNICs and getAddresses keep only the items that pass every filter given.
 * sendMulticast selects up, non-virtual, non-loopback interfaces that have a hardware address and
 * an IP address. It sends through a socket bound to each one's first IPv4, non-link-local address,
 * and fails only when no interface succeeds.
 */
package com.bc.license.utilities;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MulticastUtil {

    public static enum IDRSFilter {
        ALL,
        FILTER_IPV4,
        FILTER_NOT_LINK_LOCAL;

        /**
         * A null address fails every filter.
         */
        public boolean apply(InetAddress addr) {
            if (addr == null) {
                return false;
            }
            switch (this) {
                case ALL:
                    return true;
                case FILTER_IPV4:
                    return addr instanceof Inet4Address;
                case FILTER_NOT_LINK_LOCAL:
                    return !addr.isLinkLocalAddress();
            }
            return true;
        }
    }

    public static enum NICFilter {
        ALL,
        UP,
        VIRTUAL,
        LOOPBACK,
        PHYICAL_ONLY,
        ETH_NIC,
        NOVIRTUAL;

        /**
         * A null interface fails every filter. A SocketException from the interface queries is
         * rethrown unchecked, so callers of getNICs see a RuntimeException.
         */
        public boolean apply(NetworkInterface input) {
            if (input == null) {
                return false;
            }
            try {
                switch (this) {
                    case ALL:
                        return true;
                    case UP:
                        return input.isUp();
                    // Needs a non-empty hardware address and isVirtual() false.
                    case NOVIRTUAL:
                        // 虚拟网卡的MAC地址为null
                        byte[] hardwareAddress_ = input.getHardwareAddress();
                        if (hardwareAddress_ == null || hardwareAddress_.length <= 0 || input.isVirtual()) {
                            return false;
                        }
                        return true;
                    case VIRTUAL:
                        return input.isVirtual();
                    case LOOPBACK:
                        return input.isLoopback();
                    // Same test as NOVIRTUAL, plus rejecting any hardware address whose prefix is
                    // listed in invalidMacs.
                    case PHYICAL_ONLY:
                        // 虚拟网卡的MAC地址为null
                        byte[] hardwareAddress = input.getHardwareAddress();
                        if (hardwareAddress == null || hardwareAddress.length <= 0
                                || input.isVirtual() || isVMMac(hardwareAddress)) {
                            return false;
                        }
                        return true;
                    // Needs a hardware address, not virtual, not loopback, and at least one bound
                    // address of any family.
                    case ETH_NIC: {
                        // 虚拟网卡的MAC地址为null
                        byte[] _hardwareAddress = input.getHardwareAddress();
                        if (_hardwareAddress == null || _hardwareAddress.length <= 0 || input.isVirtual()
                                || input.isLoopback() || !input.getInetAddresses().hasMoreElements()) {
                            return false;
                        }
                        return true;
                    }
                }
            } catch (SocketException e) {
                throw new RuntimeException(e);
            }
            return true;
        }
    }

    /**
     * Three-byte MAC prefixes; isVMMac compares only the first three bytes of an address against
     * these.
     */
    private static byte[][] invalidMacs = {{0x00, 0x05, 0x69}, //VMWare
            {0x00, 0x1C, 0x14}, //VMWare
            {0x00, 0x0C, 0x29}, //VMWare
            {0x00, 0x50, 0x56}, //VMWare
            {0x08, 0x00, 0x27}, //Virtualbox
            {0x0A, 0x00, 0x27}, //Virtualbox
            {0x00, 0x03, (byte) 0xFF}, //Virtual-PC
            {0x00, 0x15, 0x5D} //Hyper-V
    };

    /**
     * Matches when the first three bytes equal any listed prefix; a null mac never matches.
     */
    private static boolean isVMMac(byte[] mac) {
        if (null == mac) {
            return false;
        }
        for (byte[] invalid : invalidMacs) {
            if (invalid[0] == mac[0] && invalid[1] == mac[1] && invalid[2] == mac[2]) {
                return true;
            }
        }
        return false;
    }


    /**
     * Compares text only, so it matches the limited broadcast address and returns false for subnet
     * broadcast addresses.
     */
    public static boolean isBroadcast(InetAddress addr) {
        return addr.getHostAddress().equals("255.255.255.255");
    }

    /**
     * @param nic     the network interface
     * @param filters the filters every address must pass; null means all
     * @return the matching addresses
     */
    public static Iterator<InetAddress> getAddresses(final NetworkInterface nic, IDRSFilter... filters) {
        // A null filters array means no filtering, and an empty array keeps everything too,
        // because the inner loop never runs. Each address is added and then removed at the first
        // filter it fails. Example: with FILTER_IPV4 and FILTER_NOT_LINK_LOCAL, an IPv6 address is
        // dropped at the first filter and an IPv4 link-local address at the second.
        if (filters == null) {
            filters = new IDRSFilter[]{IDRSFilter.ALL};
        }
        final List<InetAddress> filtered = new ArrayList<InetAddress>();
        //foreach addr of addrs, check each addr
        final Enumeration<InetAddress> nics = nic.getInetAddresses();
        while (nics.hasMoreElements()) {
            InetAddress addr = nics.nextElement();
            //add, then remove if any filter fails
            filtered.add(addr);
            for (IDRSFilter filter : filters) {
                if (filter.apply(addr) == false) {
                    filtered.remove(addr);
                    break;
                }
            }
        }
        return filtered.iterator();
    }


    /**
     * Uses the same add-then-remove scheme over all system interfaces; the HashSet keeps no
     * interface order.
     */
    public static Set<NetworkInterface> getNICs(NICFilter... filters) {
        if (filters == null) {
            filters = new NICFilter[]{NICFilter.ALL};
        }
        final Set<NetworkInterface> filtered = new HashSet<NetworkInterface>();
        try {
            final Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
            while (nics.hasMoreElements()) {
                final NetworkInterface nic = nics.nextElement();
                //add, then remove if any filter fails
                filtered.add(nic);
                for (NICFilter filter : filters) {
                    if (filter.apply(nic) == false) {
                        filtered.remove(nic);
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }
        return filtered;
    }

    /**
     * 发送广播到本机所有的4位ip网段
     *
     * @param group   组播
     * @param port    端口
     * @param message 消息
     * @param ttl     生存时间
     * @throws IOException 没有可用网卡或所有网卡发送失败
     */
    public static void sendMulticast(final InetAddress group, final int port, final byte[] message, final Integer ttl)
            throws IOException {
        // count records successful sends and last keeps the latest failure as the cause. One
        // working interface is enough for a normal return. Example: two interfaces, one without an
        // IPv4 address → count=1, no exception.
        int count = 0;
        IOException last = null;
        final Set<NetworkInterface> ethNICs = getNICs(NICFilter.UP, NICFilter.ETH_NIC);
        if (ethNICs.isEmpty()) {
            throw new IOException("NOT FOUND ETHERNET NIC");
        }
        for (NetworkInterface nic : ethNICs) {
            try {
                sendMulticast(group, port, message, ttl, nic);
                count++;
            } catch (IOException e) {
                last = e;
            }
        }
        if (count == 0) {
            throw new IOException("FAIL TO SEND multicast/broadcast Datagram to " + group + ":" + port + " ON ALL NICS", last);
        }
    }

    /**
     * Binds to the interface's first qualifying IPv4 address on port 0, so the system picks the
     * local port and the source address belongs to this interface. A multicast group gets a
     * MulticastSocket with the given TTL, and a null TTL keeps the default. Any other address is
     * sent as a broadcast, which requires setBroadcast. The socket is closed in finally on every
     * path.
     */
    public static void sendMulticast(final InetAddress group, final int port,
                                     final byte[] message, final Integer ttl, final NetworkInterface nic)
            throws IOException {
        final Iterator<InetAddress> nifAddresses = getAddresses(nic, IDRSFilter.FILTER_IPV4, IDRSFilter.FILTER_NOT_LINK_LOCAL);
        if (nifAddresses.hasNext() == false) {
            throw new IOException(String.format("NOT IPV4 ADDRESS ON %s", nic.toString()));
        }
        final InetSocketAddress inetAddr = new InetSocketAddress(nifAddresses.next(), 0);
        DatagramSocket ds = null;
        try {
            if (group.isMulticastAddress()) {
                ds = new MulticastSocket(inetAddr);
                if (ttl != null) {
                    ((MulticastSocket) ds).setTimeToLive(ttl.intValue());
                }
            } else {
                ds = new DatagramSocket(inetAddr);
                ds.setBroadcast(true);//IS necessary
            }
            final DatagramPacket msg_packet = new DatagramPacket(message, message.length, group, port);
            ds.send(msg_packet);
        } catch (Exception e) {
            e.printStackTrace();
            // the caller counts this interface as failed
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }
}
