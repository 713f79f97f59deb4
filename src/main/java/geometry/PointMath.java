package geometry;

import android.graphics.PointF;

import java.util.List;

/**
 * 点的数学计算功能类
  */
public class PointMath {

  /**
   * 添加所有直线上的点列表，相距这些距离点的距离
   * 原点
   * 垂直点之间的距离
   * 直线的斜率
   * 点引用的列表，该函数将垂直点插入该列表
   */
  public static void addPerpendicularPoints(PointF origin,
    float distance, Double slope, List<PointF> pointsList) {
    // A null slope keeps the offset on the x axis: the points land at (x ± distance, y).
    float xFrac = 0;
    float yFrac = distance;
    if (slope != null) {
      // Slope 0 gives angle 0, so xFrac is distance and yFrac is 0: the points land at
      // (x, y ± distance).
      double slopeAngle = (float) Math.atan(slope);
      xFrac = (float) (Math.cos(slopeAngle) * distance);
      yFrac = (float) (-Math.sin(slopeAngle) * distance);
    }
    // 矩形的右边
    pointsList.add(new PointF(origin.x + yFrac, origin.y
      + xFrac));

    // 矩形的左边
    pointsList.add(new PointF(origin.x - yFrac, origin.y
      - xFrac));
  }

  /**
   * 计算点P1和点P2之间的距离
   *
   *点P1
   *点P2
   *两点之间的距离
   */
  public static float distance(PointF p1, PointF p2) {
    // The result is narrowed to float, so very distant points lose precision.
    return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2)
      + Math.pow(p1.y - p2.y, 2));
  }

  /**
   * 找出点P1所在的象限
   * 点P1
   * 点P2
   *象限 - 如果点不在象限则为-1，1到4之间的数字
   */
  public static int quadrant(PointF p1, PointF p2) {
    // The quadrant is of p1 relative to p2. For example, p1 = (2, 0) and p2 = (1, 1) gives 1.
    if (p1.x > p2.x) {
      if (p1.y > p2.y) {
        return 4;
      } else if (p1.y < p2.y) {
        return 1;
      }
    } else if (p1.x < p2.x) {
      if (p1.y > p2.y) {
        return 3;
      } else if (p1.y < p2.y) {
        return 2;
      }
    }
    // Returned whenever the points share an x or a y value.
    return -1;
  }


  /**
   * 根据点P1的象限调整计算角度
   * 角度（以弧度表示）
   * 象限
   *弧度的调整角度
   */
  public static double adjustAngle(double angle, int quadrant) {

    double theta = 0;
    if (angle < 0) {
      // A negative angle is shifted by 90°. For example, −π/6 with quadrant 2 gives π/3 + π/2 =
      // 5π/6.
      theta = angle + Math.PI/2;  // 象限1
    } else {
      theta = angle;
    }

    // A quadrant of −1 subtracts π here.
    theta += (quadrant-1) * Math.PI/2; // 每个象限 +90

    return theta;

  }

  /**
   * 结果（以弧度为单位）
   * 弧度中的值
   * 角度值
   */
  public static double radiansToDegrees(double radians) {
    // For example, π gives 180.
    return (radians / (Math.PI * 2)) * 360;
  }

}
