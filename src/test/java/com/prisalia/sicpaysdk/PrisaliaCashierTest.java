package com.prisalia.sicpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pay SDK's cashier: the payment methods the server returns are listed, and choosing WeChat
 * submits the payment and opens its QR code screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrisaliaCashierTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String body = path.endsWith("queryPayments.do")
                    ? "{\"order\":{\"OrderNo\":\"P001\",\"ProductName\":\"还款\",\"ConvertAmount\":\"12.5\"},"
                    + "\"payments\":[{\"BusiCode\":\"B00107\"},{\"BusiCode\":\"B00101\"},{\"BusiCode\":\"B00109\"}]}"
                    : "{\"bank_code\":\"WECHAT\",\"qrCode\":\"weixin://wxpay/P001\"}";
            byte[] answer = ("{\"head\":{\"respCode\":\"000000\"},\"body\":" + body + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    private static void pump() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wechatIsChosenFromTheListedPayments() throws Exception {
        startServer();
        Activity caller = Robolectric.setupActivity(Activity.class);
        PrisaliaSDK.registerRuntimeEnvironment(caller, PrisaliaSDK.PRISALIA_TEST_ENVIRONMENT);
        PrisaliaRunningInfo.setOverallParam(caller, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        JSONObject request = new JSONObject("{\"busi_code\":\"REPAY\",\"merchant_no\":\"M01\",\"terminal_no\":\"T01\",\"token_id\":\"TK1\"}");
        PrisaliaCenter.startPrisalia(caller, request);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        PrisaliaActivity cashier = Robolectric.buildActivity(PrisaliaActivity.class, intent).setup().get();
        pump();

        assertEquals("P001", ((TextView) cashier.findViewById(R.id.prisalia_order_no)).getText().toString());
        assertEquals("¥12.50", ((TextView) cashier.findViewById(R.id.prisalia_order_amount)).getText().toString());
        ListView list = (ListView) cashier.findViewById(R.id.prisalia_order_no).getParent().getParent();
        // header, then line, WeChat, line, Alipay, line: the gateway code has no channel
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("WECHAT", ((JSONObject) list.getAdapter().getItem(2)).optString("BankCode"));

        list.performItemClick(null, 2, 2);
        pump();

        assertTrue(requests.get(1), requests.get(1).contains("\"bank_code\":\"WECHAT\""));
        Intent scan = shadowOf(cashier).getNextStartedActivity();
        ActivityController<PrisaliaActivity> scanController = Robolectric.buildActivity(PrisaliaActivity.class, scan).setup();
        PrisaliaActivity scanScreen = scanController.get();
        assertTrue(scanScreen.getSupportFragmentManager().findFragmentById(R.id.prisalia_content) instanceof PayWechatScanFragment);
        assertEquals("¥12.50", ((TextView) scanScreen.findViewById(R.id.prisalia_order_amount)).getText().toString());

        // the phone is turned: the QR code screen comes back with its title
        scanScreen = scanController.recreate().get();
        assertEquals("¥12.50", ((TextView) scanScreen.findViewById(R.id.prisalia_order_amount)).getText().toString());
        assertEquals(((TextView) scanScreen.findViewById(R.id.prisalia_scan_tip)).getText().toString(),
                ((TextView) scanScreen.findViewById(R.id.prisalia_title)).getText().toString());
    }
}
