/*
 * Score info arrives as a YanZhiEntity, and takeScore receives a BaumaEntity.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.BaumaEntity;
import com.valdafen.wm.entity.YanZhiEntity;

public interface YanZhiScoreView {
    public void getScoreInfo(YanZhiEntity entity);

    public void takeScore(BaumaEntity entity);
}
