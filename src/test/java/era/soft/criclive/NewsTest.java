/*
 * Checks that MatchUtils.fetchNews stores the served articles under the "news" preference key in
 * their served order, and that a second fetch replaces the stored list instead of appending to it.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import era.soft.criclive.model.Article;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.PreferencesHelper;

import feed.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void fetchedNewsIsStoredAndReadBackInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper store = new PreferencesHelper(context);
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
        feed.start();

        writeNews("Mumbai win", "Delhi lose", "Rain in Kolkata");
        MatchUtils.fetchNews(context);
        // The fetch finishes in the background, so the test waits until three articles are stored.
        TestSupport.waitFor(() -> store.getObjectList("news", Article.class).size() == 3);
        assertEquals(Arrays.asList("Mumbai win | http://img/Mumbai win.jpg",
                "Delhi lose | http://img/Delhi lose.jpg", "Rain in Kolkata | http://img/Rain in Kolkata.jpg"),
                read(store));

        // A later fetch replaces the stored list rather than adding to it.
        writeNews("Chennai top the table");
        MatchUtils.fetchNews(context);
        // Waits until the count differs from the old three, which the one-article response should
        // bring about.
        TestSupport.waitFor(() -> store.getObjectList("news", Article.class).size() != 3);
        assertEquals(Arrays.asList("Chennai top the table | http://img/Chennai top the table.jpg"), read(store));
    }

    private void writeNews(String... titles) throws Exception {
        // Builds a response with one article per title; totalResults matches the count, and each
        // title is reused in its image URL so read() can pair them.
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"totalResults\":" + titles.length + ",\"articles\":[");
        for (int i = 0; i < titles.length; i++) {
            // Extra fields such as source, author and publishedAt are included, with author null,
            // so parsing must cope with them.
            json.append(i > 0 ? "," : "").append("{\"source\":{\"id\":null,\"name\":\"Local\"},\"author\":null,")
                    .append("\"title\":\"").append(titles[i]).append("\",\"urlToImage\":\"http://img/")
                    .append(titles[i]).append(".jpg\",\"publishedAt\":\"2027-04-02T18:30:00Z\"}");
        }
        TestSupport.writeFeed(folder.getRoot(), "news/everything", json + "]}");
    }

    /**
     * Flattens each stored article to "title | image URL" so order and both fields are compared at
     * once.
     */
    private static List<String> read(PreferencesHelper store) {
        List<String> rows = new ArrayList<>();
        for (Article article : store.getObjectList("news", Article.class)) {
            rows.add(article.getTitle() + " | " + article.getUrlToImage());
        }
        return rows;
    }
}
