package vue.exam.core.content.transformation;

import com.dorlera.sysinfo.SystemInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.CalculatorMode;
import vue.exam.core.content.CalculatorProvider;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Contains logic for transforming the provided calculator(s). 
 */
public class CalculatorTransformationAction implements TransformationAction {

  private static final Category LOG = 
    Logger.getLogger(CalculatorTransformationAction.class);

  private static final String SCIENTIFIC_MODE_STR = CalculatorMode.SCIENTIFIC.toString();
  private static final String STANDARD_MODE_STR = CalculatorMode.STANDARD.toString();
  private static final String FINANCIAL_MODE_STR = CalculatorMode.FINANCIAL.toString();

  @Override
  public ContentNode perform(ContentNode target) {

    // All application nodes 
    final ContentNode[] applicationNodes =
      (ContentNode[]) target.getAttribute(AttributeKey.APPLICATIONS);

    if (applicationNodes != null) {
      // Transform each of these application nodes as needed for the selected CalculatorProvider
      for (final ContentNode applicationNode : applicationNodes) {
        transformApplicationNode(applicationNode);
      }
    }

    return target;
  }

  private static void transformApplicationNode(final ContentNode applicationNode) {
    // The provider is read from a system property on every call. When it is unset, the old-style
    // branch chooses the TI calculator and the new-style branch changes nothing.
    final String calculatorProviderStr =
      System.getProperty("CalculatorProvider");
    
    // Was this application created with an old or new style app/calculator?
    final String uRIAttribute =
      (String) applicationNode.getAttribute(AttributeKey.URI);
    // The presence of a URI marks an old-style application; without a URI the calculator is taken
    // from APP_CONFIG.
    if (uRIAttribute == null) {
      // Attempt to change TI calculator to classic if needed
      transformNewStyleCalculator(applicationNode, calculatorProviderStr);
    } else {
      // Attempt to change classic (or change from classic to TI) if needed
      transformOldStyleCalculator(applicationNode, calculatorProviderStr, uRIAttribute);
    }
  }

  /**
   * Turns a new-style calculator into a classic URI when the classic
   * provider is selected.
   */
  private static void transformNewStyleCalculator(final ContentNode applicationNode,
                                                  final String calculatorProviderStr) {
    final ContentNode calculatorNode =
      (ContentNode) applicationNode.getAttribute(AttributeKey.APP_CONFIG);

    if ((calculatorNode != null) &&
        calculatorNode.getType().equals(NodeType.CALCULATOR_APPLICATION)) {

      // Don't allow financial mode
      replaceFinancialWithScientific(calculatorNode);

      // Transform TI to classic if needed.
      if ((calculatorProviderStr != null) &&
          calculatorProviderStr.equals(CalculatorProvider.CLASSIC.toString())) {

        // Determine calculator settings for what to invoke in the Classic case.
        final String startModeStr =
          (String) calculatorNode.getAttribute(AttributeKey.CALCULATOR_START_MODE);

        String uRI = null;

        // Is scientific mode permitted (as opposed to just "standard")?
        final boolean scientificModeIsPermitted =
          isScientificModePermitted(calculatorNode);

        // The start mode is assumed to be non-null here; a missing start mode fails when
        // scientific mode is not permitted. For example, permitted modes of scientific and
        // standard with a standard start give dcalc.
        if (scientificModeIsPermitted ||
            startModeStr.equalsIgnoreCase(SCIENTIFIC_MODE_STR)) {
          // If scientific is permitted, or the scientific is the start mode,
          // then launch dcalc.exe
          uRI = "dcalc.exe";
        } else if (startModeStr.equalsIgnoreCase(STANDARD_MODE_STR)) {
          // If only standard mode is permitted and standard is the start mode,
          // then launch the standard calculator (VTSCalc.exe).
          uRI = "VUE\\VTSCalc.exe";
        } else {
          // The start mode is neither scientific nor standard.
          assert false;
        }

        // Transform the application node into an old-style URI.
        applicationNode.setAttribute(AttributeKey.URI, uRI);
        // The config is dropped so that the node reads as old style afterwards.
        applicationNode.removeAttribute(AttributeKey.APP_CONFIG);
      }
    }
  }

  private static boolean isScientificModePermitted(ContentNode calculatorNode) {
    return isModePermitted(calculatorNode, SCIENTIFIC_MODE_STR);
  }

  private static boolean isFinancialModePermitted(ContentNode calculatorNode) {
    return isModePermitted(calculatorNode, FINANCIAL_MODE_STR);
  }

  private static boolean isModePermitted(ContentNode calculatorNode, String mode) {
    boolean modeIsPermitted = false;
    final String[] calcModes = (String[])
      calculatorNode.getAttribute(AttributeKey.CALCULATOR_PERMITTED_MODES);
    if (calcModes != null) {
      for (final String calcMode : calcModes) {
        // The comparison ignores case, so stored modes may be written in either case.
        if (calcMode.equalsIgnoreCase(mode)) {
          modeIsPermitted = true;
          break;
        }
      }
    }
    return modeIsPermitted;
  }

  /**
   * Replaces financial mode with scientific mode, both as the start mode and
   * in the permitted modes list.
   * @param calculatorNode The calculator node to test for financial mode
   */
  private static void replaceFinancialWithScientific(final ContentNode calculatorNode) {
    // Does the startMode say financial?
    replaceStartModeFinancialWithScientific(calculatorNode);
    // Is there financial in the permitted modes list?
    replacePermittedModesFinancialWithScientific(calculatorNode);
  }

  private static void replacePermittedModesFinancialWithScientific(ContentNode calculatorNode) {
    // Both flags are taken before the list is rebuilt. For example, financial and standard become
    // standard and scientific; financial and scientific become just scientific.
    final boolean scientificModeIsPermitted = isScientificModePermitted(calculatorNode);
    final boolean financialModeIsPermitted = isFinancialModePermitted(calculatorNode);
    final String[] calcModes =
      (String[]) calculatorNode.getAttribute(AttributeKey.CALCULATOR_PERMITTED_MODES);
    if (calcModes != null) {
      if (financialModeIsPermitted) {
        // Remove financial mode from the permitted modes list.
        final List<String> newCalcModesList = new ArrayList<String>(calcModes.length);
        for (final String calcMode : calcModes) {
          if (!calcMode.equalsIgnoreCase(FINANCIAL_MODE_STR)) {
            newCalcModesList.add(calcMode);
          }
        }
        if (!scientificModeIsPermitted) {
          // If not scientific mode already permitted, add it in place of the
          // financial mode.
          newCalcModesList.add(SCIENTIFIC_MODE_STR.toLowerCase(Locale.US));
        }
        calculatorNode.setAttribute(AttributeKey.CALCULATOR_PERMITTED_MODES,
                                    newCalcModesList.toArray(new String[newCalcModesList.size()]));
      }
    }
  }

  private static void replaceStartModeFinancialWithScientific(final ContentNode calculatorNode) {
    final String startMode =
      (String) calculatorNode.getAttribute(AttributeKey.CALCULATOR_START_MODE);
    if ((startMode != null) && startMode.equalsIgnoreCase(FINANCIAL_MODE_STR)) {
      calculatorNode.setAttribute(AttributeKey.CALCULATOR_START_MODE,
                                  SCIENTIFIC_MODE_STR.toLowerCase(Locale.US));
    }
  }

  /**
   * Change the classic calculators when using TI version instead.  That is,
   * when the classic (old) style URIs are found, and the TI version is desired,
   * change these old style calculators into a set of new formatted descriptions
   * for TI.
   */
  private static void transformOldStyleCalculator(final ContentNode applicationNode,
                                                  final String calculatorProviderStr,
                                                  final String uRIAttribute) {
    final String lowerCaseURIAttribute = uRIAttribute.toLowerCase(Locale.US);
    // These are substring tests, so any URI containing either name counts, whatever its path or
    // case.
    final boolean usingVTSCalc = lowerCaseURIAttribute.contains("vtscalc");
    final boolean usingDCalc = lowerCaseURIAttribute.contains("dcalc");

    // Is classic calculator being used?
    if (usingVTSCalc || usingDCalc) {

      // Determine if dcalc is being attempted to execute on a 64-bit machine.
      final boolean sixtyFourBitArchitecture = SystemInformation.is64BitArchitecture();
      // The check fails only when the classic provider is requested, because the TI branch
      // replaces dcalc entirely.
      if (sixtyFourBitArchitecture &&
          usingDCalc &&
          CalculatorProvider.CLASSIC.toString().equals(calculatorProviderStr)) {
        LOG.error("Trying to run dcalc on a 64-bit computer.  dcalc only run on 32-bit computers.");
        throw new RuntimeException(String.format("Seek out the TA to locate another machine for the examination."));
      }

      // Change from old style to new style unless the classic provider is
      // selected.
      if ((calculatorProviderStr != null) &&
          !CalculatorProvider.TI.toString().equals(calculatorProviderStr)) {

        if (CalculatorProvider.CLASSIC.toString().equals(calculatorProviderStr)) {
          LOG.info("Will use Classic calculator.");
        } else {
          assert false;
        }
      } else {

        LOG.info("Will use TI calculator.");
        // Remove the old style URI.
        applicationNode.removeAttribute(AttributeKey.URI);

        final ContentNode calculatorNode =
          new ContentNode(NodeType.CALCULATOR_APPLICATION, "Calculator");

        final String modeStr;
        if (usingVTSCalc) {
          modeStr = STANDARD_MODE_STR;
        } else {
          modeStr = SCIENTIFIC_MODE_STR;
        }
        // Use the lower-case mode name.
        final String lowerCaseModeStr = modeStr.toLowerCase(Locale.US);

        // TI calculator start mode and permitted modes are set according
        // to which version of the calculator URIs was originally used.
        calculatorNode.setAttribute(AttributeKey.CALCULATOR_START_MODE, lowerCaseModeStr);

        // dcalc may switch between scientific and standard modes; VTSCalc
        // only runs in standard mode.
        if (usingDCalc) {
          // These permitted modes keep the case of the constants, not lower case; the lookup
          // ignores case either way.
          calculatorNode.setAttribute(AttributeKey.CALCULATOR_PERMITTED_MODES,
                                      new String[]{SCIENTIFIC_MODE_STR, STANDARD_MODE_STR});
        } else {
          // VTSCalc allows only its own lower-case standard mode.
          calculatorNode.setAttribute(AttributeKey.CALCULATOR_PERMITTED_MODES,
                                      new String[]{lowerCaseModeStr});
        }

        // Attach the new style calculator node as an attribute of the application node
        applicationNode.setAttribute(AttributeKey.APP_CONFIG, calculatorNode);
      }
    }
  }
}
