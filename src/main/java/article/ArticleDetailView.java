/*
 * Wraps an inflated article layout. The constructor finds the title, avatar, author, time and web
 * view, then configures the web view. bindDetail fills those views from an ArtDetail and loads its
 * HTML. Web view loading stays off until detail data arrives. canGoBack passes through the web
 * view's back-history check.
 */
package article;

import app.permission.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.AppContextHolder;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import router.Router;

public class ArticleDetailView {
    public View root;
    private Context context;
    private TextView title;
    private CircleImageView avatar;
    private TextView author;
    private TextView time;
    private EltalixWebView webView;

    /**
     * The context is read before bindViews runs, because bindViews needs it for the screen height
     * and for the activity cast.
     */
    public ArticleDetailView(View root) {
        this.context = root.getContext();
        bindViews(root);
    }

    public boolean canGoBack(){
        return webView.goBackInHasHistory();
    }

    void bindViews(View root) {
        this.root = root;
        title = root.findViewById(R.id.tv_web_title);
        avatar = root.findViewById(R.id.img_author_avatar);
        author = root.findViewById(R.id.tv_art_author);
        time = root.findViewById(R.id.tv_art_time);
        webView = root.findViewById(R.id.web_art);
        webView.setLoadingEnabled(false);
        webView.setWebviewHeightWrap(true);
        // Keeps the page at least the screen height minus 80dp tall. For example, a 1920px screen
        // at density 3 gives 1920 - 240 = 1680px.
        webView.setMinimumHeight(ScreenUtils.getInstance().getScreenHeight(context) - ScreenUtils3.dpToPx(80));
        WebServiceService webServiceService = Router.getInstance().getService(WebServiceService.class);
        if (null != webServiceService) {
            // The cast requires the root's context to be an AbsBaseActivity. The attach is skipped
            // when no WebServiceService is registered.
            webServiceService.attachWebViewSimple(webView, (AbsBaseActivity) context);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setAllowCopy(false, "不允许复制");
    }

    public void bindDetail(ArtDetail data) {
        // Null data leaves every view unchanged.
        if (null != data) {
            ImageLoader2.displayImagePlaceholder(AppContextHolder.getInstance().getContext(), data.getAuthorAvatar(), avatar, R.mipmap.ic_default_avatar);
            title.setText(data.getTitle());
            time.setText(data.getCreateTime());
            author.setText(data.getAuthorName());
            webView.setLoadingEnabled(true);
            webView.loadOringData(data.getH5Content());
        }
    }
}
