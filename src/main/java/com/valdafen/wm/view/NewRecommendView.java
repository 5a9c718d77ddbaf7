/*
 * Recommendations arrive as an ArticlePage entity. There is no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.ArticlePage;

public interface NewRecommendView {
    public void getRecommendData(ArticlePage entity);
}
