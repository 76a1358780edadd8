/*
 * Captures the generic type List<CityChooseEntity> so Gson can deserialize the city array despite
 * type erasure.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.CityChooseEntity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityChooseEntity>> {

  final CityListCallback parent;

  CityListTypeToken(CityListCallback parent) {
    this.parent = parent;
  }
}
