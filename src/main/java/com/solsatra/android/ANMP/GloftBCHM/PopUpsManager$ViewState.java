package com.solsatra.android.ANMP.GloftBCHM;

public enum PopUpsManager$ViewState
{
    /**
     * Returned by getViewState when no web view exists; IsPopupShow only checks for VISIBLE (2).
     */
    E_VS_UNDEFINED (-1), 
    E_VS_NOT_DOWNLOAD (0),
    E_VS_INVISIBLE (1),
    E_VS_VISIBLE (2);
    
    private final int code; 
     
     private PopUpsManager$ViewState(int code) 
     {
         this.code = code;
     }

     public int getCode() 
     {
         return code;
     } 
}
