package com.belribex.anycam;

public final class TransformImageView$1 implements Runnable {
    final TransformImageView target;

    /**
     * Initial placement: the image is scaled to cover the view around the bitmap centre, and then
     * that point is moved to the view centre.
     */
    public TransformImageView$1(TransformImageView transformImageView) {
        target = transformImageView;
    }

    @Override
    public final void run() {
        // 获取初始图片缩放尺度
        float scale = this.target.getInitBitmapScale();

        // 图片中心点
        float dx = this.target.bitmapWidth / 2;
        float dy = this.target.bitmapHeight / 2;
        // 记录图片原始矩阵
        this.target.savedMatrix.set(this.target.bgImageMatrix);
        // 设置缩放中点
        this.target.midPoint.set(dx, dy);
        // 设置图片缩放
        this.target.bgImageMatrix.postScale(scale, scale, this.target.midPoint.x, this.target.midPoint.y);
        // 记录图片中心点
        this.target.startPoint.set(dx, dy);
        // 容器宽高
        int viewWidth = target.getRight() - target.getLeft();
        int viewHeight = target.getBottom() - target.getTop();
        // 计算图片移动位置
        dx = viewWidth / 2 - this.target.startPoint.x;
        dy = viewHeight / 2 - this.target.startPoint.y;
        this.target.bgImageMatrix.postTranslate(dx, dy);

        // 应用变换矩阵
        this.target.setImageMatrix(this.target.bgImageMatrix);
    }
}
