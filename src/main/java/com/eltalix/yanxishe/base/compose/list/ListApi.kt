/*
 * Service interface that NetListAdapterApi2 passes to HttpRestManager to create a service
 * instance.
 */
package com.eltalix.yanxishe.base.compose.list

interface ListApi {

}
