/*
 * Runs a background thread that joins a UDP multicast group on each up, non-virtual, non-loopback
 * interface that has a hardware address and an IP address, announces this node's license and
 * listens for license messages from other nodes. start() spawns the thread. run() keeps calling
 * bound() until the join succeeds or the destroyed flag is set, then loops on receive(). Each
 * datagram is parsed as a JSON MessageBean and handed to handReceived, which checks the sender's
 * license through the checker, may replace the local license, and either counts the message as a
 * reply or answers it by unicast. Both announcing and handling return early while licenseBean is
 * null, so setLicenseBean must be called first.
 */
package com.bc.license.keeper;

import com.alibaba.fastjson.JSON;
import com.bc.framework.Workbench;
import com.bc.license.ProductType;
import com.bc.license.bean.LicenseBean;
import com.bc.license.bean.MessageBean;
import com.bc.license.checker.LicenseChecker;
import com.bc.license.manager.LicenseManager;
import com.bc.license.utilities.MulticastUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

public final class LicenseKeeper implements Runnable {
    /**
     * Pro and Plus each use their own group address and port, and the constructor picks the pair,
     * so the two product types talk on separate channels.
     */
    final String PRO_HOST = "239.202.0.110";
    final String PLUS_HOST = "239.202.1.110";
    final int PRO_PORT = 50745;
    final int PLUS_PORT = 50746;
    // 节点惟一标识
    private final UUID identifier = UUID.randomUUID();

    private final LicenseChecker checker;
    private final Workbench workbench;
    private final String groupHost;
    /**
     * The same port is used to bind the receiving socket, to send announcements and to address
     * unicast replies.
     */
    private final int port;

    // 绑定成功
    private boolean bounded;
    /**
     * Set by destroy(), by stop() or by a failed receive; once it is true, start() does nothing
     * and both loops in run() end.
     */
    private boolean destroyed;
    private Thread processThread = null;

    /**
     * Null until setLicenseBean is called; updateLicense may replace it with a validated license
     * taken from a peer.
     */
    private LicenseBean licenseBean;

    /**
     * Number of accepted response messages since the last sayHello; when it reaches the license's
     * copies value, the application shows an error and quits.
     */
    private int received;
    // 通信套接字
    private MulticastSocket dataSocket;
    // 加入组播
    private InetAddress group;

    /**
     * The socket is not opened here but in bound(), on the worker thread.
     */
    public LicenseKeeper(Workbench workbench, LicenseChecker checker, LicenseManager manager, ProductType productType) {
        this.workbench = workbench;
        this.checker = checker;
        this.groupHost = productType.isPlus() ? PLUS_HOST : PRO_HOST;
        this.port = productType.isPlus() ? PLUS_PORT : PRO_PORT;
    }

    /**
     * @return the license bean
     */
    public LicenseBean getLicenseBean() {
        return licenseBean;
    }

    /**
     * @param licenseBean the license bean to set
     */
    public void setLicenseBean(LicenseBean licenseBean) {
        this.licenseBean = licenseBean;
    }

    /**
     * Only sets the flag and leaves the socket open, so a thread blocked in receive() waits for
     * the next datagram before the listen loop sees the flag.
     */
    public void destroy() {
        this.destroyed = true;
    }

    /**
     * @return the bound
     */
    public boolean isBounded() {
        return bounded;
    }

    /**
     * Opens the socket on the product port, joins the group on each matching interface, then sets
     * bounded and announces this node. With no matching interface it returns without setting
     * bounded, so run() calls it again. On any exception it sleeps one second before run()
     * retries.
     */
    private void bound() {
        try {
            // 绑定到组播地址
            group = InetAddress.getByName(groupHost);
            dataSocket = new MulticastSocket(port);
            Set<NetworkInterface> ethNICs = MulticastUtil.getNICs(MulticastUtil.NICFilter.UP,
                    MulticastUtil.NICFilter.ETH_NIC);
            if (ethNICs.isEmpty()) {
                System.out.println("NOT FOUND ETHERNET NIC");
                return;
            }
            InetSocketAddress socketAddress = null;
            for (NetworkInterface nic : ethNICs) {
                socketAddress = new InetSocketAddress(group, port);
                // 加入组播组
                dataSocket.joinGroup(socketAddress, nic);
            }
            // bounded must be true before sayHello runs, because sayHello returns early while it
            // is false.
            bounded = true;
            sayHello();
        } catch (Exception e) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
            }
            e.printStackTrace();
        }
    }

    public void start() {
        if (destroyed || bounded) {
            return;
        }
        System.out.println("Start:");
        this.processThread = new Thread(this);
        this.processThread.start();
        System.out.println("Starting...");
    }

    /**
     * Does nothing until binding has succeeded. Closing the socket makes a pending
     * dataSocket.receive throw an IOException, which receive() turns into destroyed=true, ending
     * the listen loop.
     */
    public void stop() {
        if (bounded == false) {
            return;
        }
        destroyed = true;
        dataSocket.close();
        System.out.println("Stop:");
        processThread.interrupt();
        System.out.println("Stopping...");
    }

    /**
     * 向组播组发送本节点的授权信息
     */
    public void sayHello() {
        // Clears the reply count first, so each announcement starts a new round of counting. The
        // message is marked as a response, so peers count it instead of answering it.
        received = 0;
        if (bounded == false) {
            return;
        }
        if (destroyed || licenseBean == null) {
            return;
        }
        MessageBean messageBean = new MessageBean();
        messageBean.setReponse(true);
        messageBean.setIdentifier(identifier);
        messageBean.setSerial(licenseBean.getSerialNum());
        messageBean.setKey(licenseBean.getActivationNum());
        messageBean.setUsername(licenseBean.getUsername());
        byte[] buffer = JSON.toJSONBytes(messageBean);
        try {
            // Sent with TTL 255 on each usable interface. The call fails only when no interface
            // could send, and that failure is just printed.
            MulticastUtil.sendMulticast(group, port, buffer, 255);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for one datagram of up to 2048 bytes. An IOException, such as the one caused by stop()
     * closing the socket, sets destroyed and ends the listen loop.
     */
    private void receive() {
        // 创建接收数据报的DatagramPacket实例
        byte[] buffer = new byte[2 * 1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        // 接收服务器放过来的数据
        try {
            dataSocket.receive(packet);
        } catch (IOException e) {
            this.destroyed = true;
            return;
        }
        final byte[] data = packet.getData();
        final String host = packet.getAddress().getHostAddress();

        MessageBean _messageBean = null;
        try {
            int length = packet.getLength();
            // Only the received length is parsed, because the rest of the buffer is unused. A
            // parse error leaves the bean null, which handReceived ignores.
            _messageBean = JSON.parseObject(Arrays.copyOf(data, length), MessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handReceived(host, _messageBean);
    }

    /**
     * Builds a candidate from the local product type and company plus the peer's serial and key,
     * and returns it only if the checker accepts it. The username is not copied. Needs a non-null
     * licenseBean, which handReceived ensures.
     */
    private LicenseBean validateAndConvert(MessageBean messageBean) {
        LicenseBean newone = new LicenseBean();
        // 作为ID，绝对不会改变的
        newone.setProductType(this.licenseBean.getProductType());
        newone.setCompany(this.licenseBean.getCompany());
        //从节点上获取的序号与激活码
        newone.setSerialNum(messageBean.getSerial());
        newone.setActivationNum(messageBean.getKey());
        //根据新序号验证新的授权码
        boolean valid = checker.validate(newone);
        return valid ? newone : null;
    }

    /**
     * Replaces the local license only when three things hold: the peer's expiry is later, its
     * copies value is smaller, and the local license has already expired on the current clock.
     * Example: local expired=1000, copies=5; peer expired=2000, copies=3; now=1500 → replaced,
     * returns true. With now=900 nothing changes and it returns false.
     */
    private boolean updateLicense(LicenseBean newone) {
        // 查看新授权码到期时间，是否比当前的时间序号大,若大，直接更新
        // 新授权码授权份数，是否比其备份版本号小，若小，直接更新
        if (this.licenseBean.getExpired() < newone.getExpired() && this.licenseBean.getCopies() > newone.getCopies()) {
            // 当前授权已到期时才更新
            if (System.currentTimeMillis() >= this.licenseBean.getExpired()) {
                this.licenseBean = newone;
                return true;
            }
        }
        return false;
    }

    // 处理节点发回来的数据包
    private void handReceived(final String host, final MessageBean messageBean) {
        // 包为空，或解析出错，直接退出
        if (StringUtils.isEmpty(host) || messageBean == null) {
            return;
        }
        // 自身发出的数据报
        if (licenseBean == null || identifier.equals(messageBean.getIdentifier())) {
            return;
        }
        // 序标号和激活码
        if (!this.licenseBean.getSerialNum().equalsIgnoreCase(messageBean.getSerial())) {
            // The serial is compared ignoring case; messages for a different serial are dropped
            // before validation.
            return;
        }
        // 验证对方的授权信息
        LicenseBean newone = validateAndConvert(messageBean);
        if (newone == null) {
            return;
        }
        // 是否响回包
        if (messageBean.isReponse()) {
            // The limit check below runs after updateLicense, so a replacement with fewer copies
            // lowers the limit at once. Example: copies=2 and two valid responses since the last
            // sayHello → error dialog and quit.
            received++;
            updateLicense(newone);
            // 显示机器冲突则退出
            if (received >= this.licenseBean.getCopies()) {
                JOptionPane.showMessageDialog(workbench, "Error");
                workbench.quit();
            }
        } else {
            // If no update happened, the local key is written into the message. If an update
            // happened, the local license now holds the peer's key. Either way the reply carries
            // the current local key, with the requester's serial and username kept.
            if (!updateLicense(newone)) {
                messageBean.setKey(this.licenseBean.getActivationNum());
            }
            // 获取请求客户端地址
            InetAddress hosAddress = null;
            try {
                hosAddress = InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if (hosAddress == null) {
                return;
            }

            // 创建响应客户端的DatagramPacket对象，并指定目标端口
            messageBean.setReponse(true);
            messageBean.setIdentifier(identifier);
            byte[] response = JSON.toJSONBytes(messageBean);
            // Unicast back to the sender on the shared port, marked as a response and tagged with
            // this node's identifier, so the sender counts it rather than answering it.
            DatagramPacket packet = new DatagramPacket(response, response.length, hosAddress, port);
            try {
                dataSocket.send(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs in two phases: retry binding until bound or destroyed, then receive until destroyed. If
     * destroyed is set during binding, the listen phase is skipped.
     */
    @Override
    public void run() {
        System.out.println("Bound:");
        while (bounded == false && this.destroyed == false) {
            System.out.println("Bound...");
            bound();
            System.out.println("Bound......");
        }
        System.out.println("Listen:");
        while (bounded && this.destroyed == false) {
            System.out.println("Listenning...");
            receive();
        }
    }
}
