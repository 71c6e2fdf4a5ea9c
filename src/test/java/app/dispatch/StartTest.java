package app.dispatch;

import static org.junit.Assert.assertNotNull;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void starts() {
        assertNotNull(App.instance);
        assertNotNull(Robolectric.buildActivity(SearchActivity.class).setup().get().keywordAdapter);
    }
}
