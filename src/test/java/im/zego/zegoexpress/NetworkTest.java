/*
 * Runs the network probe, an uplink-only speed test, the network time query and a local proxy
 * setting against loopback. The probe callback passes its result on only for a zero code, so a
 * failed probe surfaces as a null result.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.entity.ZegoNetworkProbeConfig;
import im.zego.zegoexpress.entity.ZegoNetworkProbeResult;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoProxyInfo;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NetworkTest extends EngineTestSupport {

    @Test
    void networkIsProbedAndMeasuredOverLoopback() throws Exception {
        CompletableFuture<ZegoNetworkProbeResult> probe = new CompletableFuture<>();
        engine.startNetworkProbe(new ZegoNetworkProbeConfig(), (errorCode, result) -> probe.complete(errorCode == 0 ? result : null));
        assertTrue(get(probe).rtt >= 0);

        ZegoNetworkSpeedTestConfig config = new ZegoNetworkSpeedTestConfig();
        config.testDownlink = false;
        config.expectedUplinkBitrate = 1000;
        engine.startNetworkSpeedTest(config, 200);
        // Downlink testing is off, so the expected quality update is for UPLINK.
        event("onNetworkSpeedTestQualityUpdate UPLINK true");
        engine.stopNetworkSpeedTest();
        api("stopNetworkSpeedTest 0");

        long now = System.currentTimeMillis();
        // The reported network time must be within one second of the local clock.
        assertTrue(Math.abs(engine.getNetworkTimeInfo().timestamp - now) < 1000);

        ArrayList<ZegoProxyInfo> proxies = new ArrayList<>();
        ZegoProxyInfo proxy = new ZegoProxyInfo();
        proxy.ip = "localhost";
        proxy.port = 0;
        proxies.add(proxy);
        ZegoExpressEngine.setLocalProxyConfig(proxies, true);
        // With port 0 the call returns a nonzero code, logged together with proxyCount=1 and
        // enable=true.
        assertEquals("setLocalProxyConfig 1001004 proxyCount=1 enable=true", api("setLocalProxyConfig"));
    }
}
