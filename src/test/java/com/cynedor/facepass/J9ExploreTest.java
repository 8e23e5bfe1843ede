package com.cynedor.facepass;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class J9ExploreTest extends AppTestBase {
  @Test
  public void salesFormOnOpen() {
    Store.Sale sale = new Store.Sale();
    sale.areacode = "1001002";
    sale.date = DateUtils.getToday();
    sale.trans = 7; sale.sales = 880.5;
    synchronized (server.store()) { server.store().sales.add(sale); }
    AccountJobsTest.logIn("13800000000", "123456");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null && !AccountState.getInstance().getPermission().cname.equals(""), 20));
    FPShopData1 s = new FPShopData1(); s.areacode = "1001002"; s.areaname = "天河店";
    AppSession.getInstance().setShopData(s);
    main.findViewById(R.id.vlUserSet).performClick();
    waitFor(() -> false, 2);
    View tab = StoreJobsTest.storeTab(main);
    tab.findViewById(R.id.llDataInput).performClick();
    waitFor(() -> false, 3);
    System.out.println("J9 money=" + ((TextView) tab.findViewById(R.id.etMoney)).getText() + " submit=" + ((TextView) tab.findViewById(R.id.tvSubmit)).getText());
    synchronized (server.store()) { server.store().sales.remove(sale); }
  }
}
