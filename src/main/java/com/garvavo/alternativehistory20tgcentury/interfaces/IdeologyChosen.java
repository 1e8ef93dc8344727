/*
 * Callback contract: ideologyChosen receives an IdeologyType, and purchaseLiberalizm takes no
 * arguments.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;

public interface IdeologyChosen {
    void ideologyChosen(IdeologyType type);
    void purchaseLiberalizm();
}
