/*
 * Response of the alias request: code, msg and url, with data holding the alias and registFlag.
 */
package com.telrelia.pushsdk.net.entity;

public class ApplyAliasModel {


    public ApplyAliasDataBean data;
    public Object url;
    public int code;
    public String msg;


    public class ApplyAliasDataBean {

        public String alias;
        public boolean registFlag;
    }
}
