package listitem.core;

/**
 * 列表条目唯一键
 */
public interface UniqueKeyed {

  /**
   * 获取条目唯一键
   */
  String getUniqueKey();
}
