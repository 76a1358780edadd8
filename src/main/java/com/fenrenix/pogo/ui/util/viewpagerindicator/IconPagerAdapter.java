package com.fenrenix.pogo.ui.util.viewpagerindicator;

/**
 * PagerAdapter 扩展了当前选项卡的标题栏图标
 * 
 * @ClassName:IconPagerAdapter
 */
public interface IconPagerAdapter {
    
    /**
     * 获取当前选项卡的图标资源ID
     * @param index 选项卡位置
     * @return ID
     */
    int getIconResId(int index);
    
    /**
     * 获取选项卡的数量
     * @return 数量
     */
    int getCount();
}
