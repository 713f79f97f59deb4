package com.eltalix.yanxishe.database.model;

import org.litepal.crud.LitePalSupport;

/**
 * Base of the app's database tables (LitePal): a model is stored with save() and read back
 * through LitePal's queries.
 */
public class BaseModel extends LitePalSupport {
}
