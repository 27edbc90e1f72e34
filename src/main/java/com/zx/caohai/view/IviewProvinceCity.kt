package com.zx.caohai.view

interface IviewProvinceCity {
    /**
     * Confirmed pick of ProvinceCityPop: names and ids, each as province, city, district.
     */
    fun getProvinceAndCity(area: Array<String>, id: Array<String>)
}
