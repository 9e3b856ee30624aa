/*
 * Lists study documents by posting the student id to the document list endpoint. The null title
 * keeps whatever title the surrounding screen has set.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.DocumentDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * The Document tab of study material.
 */
public class DocumentFragment extends StudentListFragment {

    public DocumentFragment() {
        super(null, TypeOfData.DocumentDetail, DocumentDetail[].class);
    }

    @Override
    String url() {
        return Constant.GET_DOCUMENT_LIST;
    }
}
