package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynedor.facepass.AppTestBase;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPMainCustomerData1;
import com.cynedor.facepass.bean.FPMainReportData1;
import com.cynedor.facepass.bean.FPVipListData1;
import com.dalbeto.callback.HttpListener;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend stand-in, asked through the app's own request builders and read by its parsers. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AppTestBase {
  private static class Body implements HttpListener {
    String text;

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
      text = body;
    }

    @Override
    public void onFailure(int code) {
      text = "failure " + code;
    }
  }

  private static String answer(java.util.function.Consumer<Body> send) {
    Body body = new Body();
    send.accept(body);
    waitFor(() -> body.text != null, 20);
    return body.text;
  }

  @Test
  public void loginChecksThePassword() {
    assertEquals("", ApiResponseParser.parseLoginResult(
        answer(b -> ApiRequests.buildLoginRequest(b, "13800000000", "123456")), "13800000000", "123456"));
    assertEquals("用户名或密码错误", ApiResponseParser.parseLoginResult(
        answer(b -> ApiRequests.buildLoginRequest(b, "13800000000", "wrong")), "13800000000", "wrong"));
  }

  @Test
  public void vipListPageHoldsTheShopsVips() {
    ArrayList<FPVipListData1> vips = new ArrayList<>();
    assertEquals("", ApiResponseParser.parseVipList(
        answer(b -> ApiRequests.buildVipListRequest(b, "13800000000", "123456", "1001001", "1", "", "")), vips));
    assertTrue(vips.stream().anyMatch(v -> "陈女士".equals(v.personName)));
  }

  @Test
  public void dailyReportCountsTwoCaptures() {
    Store.Area shop = new Store.Area();
    shop.areacode = "1001077";
    shop.parentcode = "1001";
    shop.areaname = "测试店";
    server.store().areas.add(shop);
    String today = LocalDate.now().toString();
    server.store().captures.add(capture(today + " 10:15:00", "f", 2, "2001"));
    server.store().captures.add(capture(today + " 10:40:00", "m", 3, ""));
    ArrayList<FPMainReportData1> reports = new ArrayList<>();
    ApiResponseParser.parseMainReport(answer(b -> ApiRequests.buildCustomersDailyReportRequest(b, "13800000000", "123456",
        today, LocalDate.now().minusDays(1).toString(), "", "", "1001077")), reports);
    int women2 = 0, men3 = 0, vips = 0;
    for (FPMainCustomerData1 row : reports.get(0).customer) {
      women2 += row.femalesage2;
      men3 += row.malesage3;
      vips += row.vips;
    }
    assertEquals(1, women2);
    assertEquals(1, men3);
    assertEquals(1, vips);
  }

  private static Store.Capture capture(String time, String gender, int age, String vip) {
    Store.Capture c = new Store.Capture();
    c.areacode = "1001077";
    c.imageTime = time;
    c.gender = gender;
    c.age = age;
    c.personCode = vip;
    return c;
  }
}
