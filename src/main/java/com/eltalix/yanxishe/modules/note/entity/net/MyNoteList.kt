package com.eltalix.yanxishe.modules.note.entity.net
